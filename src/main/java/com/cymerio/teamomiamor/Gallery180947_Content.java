/*
 * Detail screen for one gallery, handing its title, photo-name array and asset folder upward.
 */
package com.cymerio.teamomiamor;

public class Gallery180947_Content extends PhotoDetailActivity {
    public Gallery180947_Content() {
        super(R.string.Gallery180947_activity_title, R.array.Gallery180947_photo_files,
                "Gallery180947/gallery_619353_571259_180947/");
    }
}
