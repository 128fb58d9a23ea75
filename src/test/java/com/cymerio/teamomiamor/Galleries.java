/*
 * Test helper holding four parallel arrays with one entry per gallery, so index g selects a
 * screen, its title, its thumbnail list and its photo list. folder rebuilds the asset folder from
 * the screen's class name. awaitThumbnails pumps the main looper until the background decodes
 * land. contextItem builds a thumbnail's context menu, and bytes reads whole streams for byte
 * comparison.
 */
package com.cymerio.teamomiamor;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.robolectric.Shadows.shadowOf;

// The four gallery screens with their resources, and a wait for their thumbnails.
final class Galleries {
    @SuppressWarnings("unchecked")
    static final Class<? extends AndromoActivity>[] SCREENS = new Class[] {
            Gallery180947.class, Gallery187710.class, Gallery187905.class, Gallery197238.class};
    static final int[] TITLES = {
            R.string.Gallery180947_activity_title, R.string.Gallery187710_activity_title,
            R.string.Gallery187905_activity_title, R.string.Gallery197238_activity_title};
    static final int[] THUMBNAILS = {
            R.array.Gallery180947_photo_index_files, R.array.Gallery187710_photo_index_files,
            R.array.Gallery187905_photo_index_files, R.array.Gallery197238_photo_index_files};
    static final int[] PHOTOS = {
            R.array.Gallery180947_photo_files, R.array.Gallery187710_photo_files,
            R.array.Gallery187905_photo_files, R.array.Gallery197238_photo_files};

    static String folder(int gallery) {
        // For Gallery180947 the id is 180947, giving Gallery180947/gallery_619353_571259_180947/,
        // the same folder Gallery180947_Content passes to its superclass.
        String id = SCREENS[gallery].getSimpleName().substring("Gallery".length());
        return "Gallery" + id + "/gallery_619353_571259_" + id + "/";
    }

    // The item of the given group in the context menu that a long press on a thumbnail builds.
    static MenuItem contextItem(AndromoActivity gallery, int position, int group) throws InterruptedException {
        RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        awaitThumbnails(recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // Building the menu this way runs the item view's own context-menu listener, as a long
        // press would.
        recycler.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        // Fails the calling test when no item of that group exists.
        throw new AssertionError("no context item of group " + group);
    }

    // Runs the main looper until the background decodes have set every thumbnail.
    static void awaitThumbnails(RecyclerView recycler) throws InterruptedException {
        // Up to 500 rounds of about 10 ms each, so roughly five seconds. If thumbnails are still
        // missing it simply returns, and the caller's assertions fail.
        for (int tries = 0; tries < 500; tries++) {
            // Idling runs the callbacks that ImageCache posted to the main looper, and those
            // callbacks set the drawables.
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
                // A position without a view holder counts as not ready.
                all &= holder != null && ((ImageView) holder.itemView.findViewById(R.id.thumbnail)).getDrawable() != null;
            }
            if (all) {
                return;
            }
            Thread.sleep(10);
        }
    }

    // All the bytes of a stream, which it closes.
    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private Galleries() {
    }
}
