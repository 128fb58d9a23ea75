/*
 * Detail screen for one gallery, giving the base class its title, photo-name array and asset
 * folder.
 */
package com.cymerio.teamomiamor;

public class Gallery197238_Content extends PhotoDetailActivity {
    public Gallery197238_Content() {
        super(R.string.Gallery197238_activity_title, R.array.Gallery197238_photo_files,
                "Gallery197238/gallery_619353_571259_197238/");
    }
}
