/*
 * Walks the main list. Each row's text must be the gallery title, and a click must start that
 * gallery. The gallery's Up button must then restart MainActivity with CLEAR_TOP and finish the
 * gallery.
 */
package com.cymerio.teamomiamor;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainScreenOpensEachGalleryAndUpComesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.getListView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Galleries.SCREENS.length, list.getAdapter().getCount());
        for (int g = 0; g < Galleries.SCREENS.length; g++) {
            assertEquals(main.getString(Galleries.TITLES[g]), list.getAdapter().getItem(g));
            shadowOf(list).performItemClick(g);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(Galleries.SCREENS[g].getName(), opened.getComponent().getClassName());

            // The gallery is built from the recorded intent, matching how the click would launch
            // it.
            AndromoActivity gallery = Robolectric.buildActivity(Galleries.SCREENS[g], opened).setup().get();
            // A navigation icon shows that the Up arrow was enabled, which AndromoActivity does
            // only when the parent is reachable.
            assertNotNull(((Toolbar) gallery.findViewById(R.id.toolbar)).getNavigationIcon());
            // Home must be consumed: the first parent class found is started and the gallery
            // finishes.
            assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            Intent up = shadowOf(gallery).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            // CLEAR_TOP returns to the existing main screen instead of stacking a new one.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(gallery.isFinishing());
        }
    }
}
