/*
 * Detail screen for one gallery, passing its title, photo-name array and asset folder to the base
 * class.
 */
package com.cymerio.teamomiamor;

public class Gallery187710_Content extends PhotoDetailActivity {
    public Gallery187710_Content() {
        super(R.string.Gallery187710_activity_title, R.array.Gallery187710_photo_files,
                "Gallery187710/gallery_619353_571259_187710/");
    }
}
