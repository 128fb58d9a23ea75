/*
 * Checks that tapping a thumbnail opens the gallery's matching detail screen with that position.
 * It also checks that the detail screen shows the right asset, or nothing for a bad position.
 */
package com.cymerio.teamomiamor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenPhotoTest {

    @Test
    public void tapOnSecondThumbnailShowsSecondPhoto() throws Exception {
        for (int g = 0; g < Galleries.SCREENS.length; g++) {
            AndromoActivity gallery = Robolectric.buildActivity(Galleries.SCREENS[g]).setup().get();
            RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
            Galleries.awaitThumbnails(recycler);
            // Position 1 is the second thumbnail; the wait above ensures its view holder exists.
            recycler.findViewHolderForAdapterPosition(1).itemView.performClick();

            Intent intent = shadowOf(gallery).getNextStartedActivity();
            // The detail class is the gallery's class name with _Content appended, so
            // Gallery180947 becomes Gallery180947_Content.
            assertEquals(Galleries.SCREENS[g].getName() + "_Content", intent.getComponent().getClassName());
            assertEquals(1, intent.getIntExtra("index_position", -1));
            // The recorded intent is replayed into a real detail activity, so its onCreate reads
            // the same extra.
            AppCompatActivity detail = (AppCompatActivity) Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class), intent).setup().get();
            // The detail title comes from the detail screen's own constructor and is matched
            // against the gallery's title.
            assertEquals(gallery.getString(Galleries.TITLES[g]), detail.getSupportActionBar().getTitle());

            String photo = Galleries.folder(g) + gallery.getResources().getStringArray(Galleries.PHOTOS[g])[1];
            Bitmap expected = BitmapFactory.decodeStream(gallery.getAssets().open(photo));
            Bitmap shown = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.photo)).getDrawable()).getBitmap();
            // The bitmaps are compared by size and by one pixel at (5, 5), not byte for byte.
            assertEquals(expected.getWidth(), shown.getWidth());
            assertEquals(expected.getHeight(), shown.getHeight());
            assertEquals(expected.getPixel(5, 5), shown.getPixel(5, 5));
        }
    }

    @Test
    public void positionOutsideThePhotosShowsNoPhoto() {
        // -1 fails the lower-bound check in PhotoDetailActivity, so onCreate returns before
        // loading anything.
        Intent intent = new Intent().putExtra("index_position", -1);
        Gallery180947_Content detail = Robolectric.buildActivity(Gallery180947_Content.class, intent).setup().get();
        assertNull(((ImageView) detail.findViewById(R.id.photo)).getDrawable());
    }
}
