/*
 * Lists the gallery titles and opens the matching gallery screen when a row is tapped.
 */
package com.cymerio.teamomiamor;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The main screen: the galleries by their titles; picking one opens it.
 */
public class MainActivity extends ListActivity {
    /**
     * Parallel to TITLES: index i of both arrays describes the same gallery, and list positions
     * are these indexes.
     */
    private static final Class<?>[] GALLERIES = {
            Gallery180947.class, Gallery187710.class, Gallery187905.class, Gallery197238.class};
    private static final int[] TITLES = {
            R.string.Gallery180947_activity_title, R.string.Gallery187710_activity_title,
            R.string.Gallery187905_activity_title, R.string.Gallery197238_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are resolved against the current locale's strings when the screen is created.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        // simple_list_item_1 shows each string as one row of text.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // Tapping the third row, position 2, starts GALLERIES[2], which is Gallery187905.
        startActivity(new Intent(this, GALLERIES[position]));
    }
}
