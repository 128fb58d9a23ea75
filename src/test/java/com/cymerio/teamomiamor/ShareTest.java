/*
 * Checks sharing from a gallery's context menu. The chooser must wrap a JPEG send intent whose
 * stream URI, read through the content resolver, yields exactly the asset's bytes.
 */
package com.cymerio.teamomiamor;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareHandsOutALinkThatServesThePhoto() throws Exception {
        for (int g = 0; g < Galleries.SCREENS.length; g++) {
            AndromoActivity gallery = Robolectric.buildActivity(Galleries.SCREENS[g]).setup().get();
            // Group 3 on the third thumbnail, position 2, is the share item in these tests.
            gallery.onContextItemSelected(Galleries.contextItem(gallery, 2, 3));

            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            String photo = Galleries.folder(g) + gallery.getResources().getStringArray(Galleries.PHOTOS[g])[2];
            // The URI is the provider's authority followed by the asset path. FileAssetProvider
            // strips the leading slash from that path to open the asset.
            assertEquals("content://com.cymerio.teamomiamor.provider.FileAssetProvider/" + photo, stream.toString());
            // Comparing raw bytes proves the provider serves the asset unchanged.
            assertArrayEquals(Galleries.bytes(gallery.getAssets().open(photo)),
                    Galleries.bytes(gallery.getContentResolver().openInputStream(stream)));
        }
    }

    @Test
    public void itemWithoutPositionStartsNothing() {
        for (Class<? extends AndromoActivity> screen : Galleries.SCREENS) {
            AndromoActivity gallery = Robolectric.buildActivity(screen).setup().get();
            // A hand-built item with id -1 and no thumbnail position behind it.
            RoboMenuItem item = new RoboMenuItem(-1);
            item.setGroupId(3);
            gallery.onContextItemSelected(item);
            assertNull(shadowOf(gallery).getNextStartedActivity());
        }
    }
}
