/*
 * Opens each gallery screen and checks its action-bar title and grid layout. It also checks that
 * every thumbnail shows the drawable held by ImageCache.
 */
package com.cymerio.teamomiamor;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void eachGalleryShowsItsTitleAndOneCachedSquareThumbnailPerEntry() throws Exception {
        for (int g = 0; g < Galleries.SCREENS.length; g++) {
            AndromoActivity gallery = Robolectric.buildActivity(Galleries.SCREENS[g]).setup().get();
            assertEquals(gallery.getString(Galleries.TITLES[g]),
                    gallery.getSupportActionBar().getTitle());

            RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
            assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
            // Thumbnails arrive through background decodes, so the view holders are checked only
            // once all of them are set.
            Galleries.awaitThumbnails(recycler);
            String[] files = gallery.getResources().getStringArray(Galleries.THUMBNAILS[g]);
            assertEquals(files.length, recycler.getAdapter().getItemCount());
            for (int i = 0; i < files.length; i++) {
                ImageView thumbnail = (ImageView) recycler.findViewHolderForAdapterPosition(i)
                        .itemView.findViewById(R.id.thumbnail);
                String path = Galleries.folder(g) + files[i];
                // After the wait every path is a cache hit, so the null callback is never reached
                // and the cached object is returned.
                BitmapDrawable cached = ImageCache.getInstance(gallery).loadDrawable(path, null);
                // This checks identity, not equality: the view must show the very drawable the
                // cache holds. The path serves as the failure message.
                assertSame(path, cached, thumbnail.getDrawable());
                // Thumbnail assets are expected to decode 48 pixels wide.
                assertEquals(48, cached.getBitmap().getWidth());
                assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
            }
        }
    }
}
