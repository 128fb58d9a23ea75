/*
 * Covers setting a gallery photo as wallpaper from the context menu. It checks the copy written to
 * the public Pictures folder, the storage permission request, the rationale dialog, and the direct
 * set when no chooser can run. Each test clears that folder through open, so file numbering starts
 * again at wallpaper.jpg. Storage is granted before each test unless the test denies it.
 * photoBytes reads a gallery photo's asset so saved files and wallpapers can be compared to it.
 */
package com.cymerio.teamomiamor;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the app is expected to save wallpaper copies into, under the shared Pictures
     * directory.
     */
    private final File pictures = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Te Amo mi Amor");

    @Before
    public void grantStorage() {
        shadowOf(app).grantPermissions(STORAGE);
    }

    @Test
    public void setAsWallpaperSavesNumberedCopiesAndOffersThemToTheChooser() throws Exception {
        for (int g = 0; g < Galleries.SCREENS.length; g++) {
            AndromoActivity gallery = open(g);
            byte[] photo = photoBytes(gallery, g, 0);
            // Setting the same photo twice must not overwrite: the first copy is wallpaper.jpg and
            // the second is wallpaper1.jpg.
            for (String name : new String[] {"wallpaper.jpg", "wallpaper1.jpg"}) {
                // Group 1 on a thumbnail's context menu is the set-as-wallpaper item in these
                // tests.
                gallery.onContextItemSelected(Galleries.contextItem(gallery, 0, 1));
                assertArrayEquals(photo, Files.readAllBytes(new File(pictures, name).toPath()));
                Intent chooser = shadowOf(gallery).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
                // The chooser receives a content URI, not a file path, with a generic image type.
                assertEquals("content", attach.getData().getScheme());
                assertEquals("image/*", attach.getType());
            }
        }
    }

    @Test
    public void deniedStorageIsRequestedAndOnlyAGrantSetsTheRememberedPhoto() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        for (int g = 0; g < Galleries.SCREENS.length; g++) {
            AndromoActivity gallery = open(g);
            gallery.onContextItemSelected(Galleries.contextItem(gallery, 1, 1));
            ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
            // Request code 2 is the code that onRequestPermissionsResult below must answer to.
            assertEquals(2, request.requestCode);
            assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
            // Dropping the permission screen's intent means later checks see only intents the
            // gallery starts itself.
            shadowOf(gallery).getNextStartedActivity(); // the platform's permission screen
            assertFalse(pictures.exists() && pictures.list().length > 0);

            // An empty result array, as from an interrupted request, and an explicit denial must
            // both start nothing.
            gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
            gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
            assertNull(shadowOf(gallery).getNextStartedActivity());

            // Only the grant writes a file. That file is the photo at position 1, chosen before
            // the request and remembered across it.
            gallery.onRequestPermissionsResult(2, request.requestedPermissions, GRANTED);
            assertArrayEquals(photoBytes(gallery, g, 1), Files.readAllBytes(new File(pictures, "wallpaper.jpg").toPath()));
            assertNotNull(shadowOf(gallery).getNextStartedActivity());
        }
    }

    @Test
    public void rationaleDialogPositiveButtonRequestsStorage() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        for (int g = 0; g < Galleries.SCREENS.length; g++) {
            AndromoActivity gallery = open(g);
            gallery.onContextItemSelected(Galleries.contextItem(gallery, 0, 1));
            // When a rationale is due, the gallery requests nothing yet and shows a dialog
            // instead.
            assertNull(shadowOf(gallery).getLastRequestedPermission());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idle so that anything the click posted to the main looper runs before the request is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectlyAndOneChangeToastFollows() throws Exception {
        for (int g = 0; g < Galleries.SCREENS.length; g++) {
            AndromoActivity gallery = open(g);
            // checkActivities makes starting an intent that no activity resolves throw. The
            // chooser therefore cannot open, and the gallery must set the wallpaper itself.
            shadowOf(app).checkActivities(true);
            gallery.onContextItemSelected(Galleries.contextItem(gallery, 2, 1));
            // Reads back the system wallpaper that the shadow WallpaperManager recorded.
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            byte[] photo = photoBytes(gallery, g, 2);
            Bitmap expected = BitmapFactory.decodeByteArray(photo, 0, photo.length);
            assertEquals(expected.getWidth(), wallpaper.getWidth());
            assertEquals(expected.getPixel(5, 5), wallpaper.getPixel(5, 5));

            // Clears toasts from earlier iterations so the count covers only these broadcasts.
            ShadowToast.reset();
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            // Two change broadcasts must produce exactly one toast.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }
    }

    private AndromoActivity open(int gallery) {
        // Deletes files one level deep; a missing folder gives an empty loop.
        for (File file : pictures.exists() ? pictures.listFiles() : new File[0]) {
            file.delete();
        }
        return Robolectric.buildActivity(Galleries.SCREENS[gallery]).setup().get();
    }

    private static byte[] photoBytes(AndromoActivity gallery, int g, int position) throws IOException {
        String path = Galleries.folder(g) + gallery.getResources().getStringArray(Galleries.PHOTOS[g])[position];
        return Galleries.bytes(gallery.getAssets().open(path));
    }
}
