/*
 * Detail screen for one gallery: its title, photo-name array and asset folder go to the base
 * class.
 */
package com.cymerio.teamomiamor;

public class Gallery187905_Content extends PhotoDetailActivity {
    public Gallery187905_Content() {
        super(R.string.Gallery187905_activity_title, R.array.Gallery187905_photo_files,
                "Gallery187905/gallery_619353_571259_187905/");
    }
}
