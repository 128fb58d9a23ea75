/*
 * Base for each gallery's photo detail screen. A subclass fixes the title, the photo-name array
 * and the asset folder, and onCreate joins the folder and one array entry into an asset path to
 * decode.
 */
package com.cymerio.teamomiamor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A gallery's detail screen: the photo at the "index_position" extra, under the gallery's title.
 * A position outside the gallery's photo array shows no photo.
 */
public abstract class PhotoDetailActivity extends AppCompatActivity {
    private final int titleId;
    private final int photoArrayId;
    private final String assetFolder;

    protected PhotoDetailActivity(int titleId, int photoArrayId, String assetFolder) {
        this.titleId = titleId;
        this.photoArrayId = photoArrayId;
        this.assetFolder = assetFolder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_detail);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(titleId);

        String[] photoFiles = getResources().getStringArray(photoArrayId);
        // A missing extra reads as -1, so it falls into the early return below.
        int position = getIntent().getIntExtra("index_position", -1);
        if (position < 0 || position >= photoFiles.length) {
            return;
        }
        try {
            // For Gallery180947_Content and position 1, this opens the gallery's folder followed
            // by the second entry of its photo array.
            InputStream in = getAssets().open(assetFolder + photoFiles[position]);
            try {
                ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A failed open leaves the photo view empty, just as an out-of-range position does.
            e.printStackTrace();
        }
    }
}
