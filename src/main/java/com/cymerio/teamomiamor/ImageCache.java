/*
 * Keeps one process-wide map from asset path to decoded drawable. loadDrawable answers a hit at
 * once under the map's lock. A miss queues a decode on a background thread, stores the result,
 * then posts the callback to the main looper. Callers therefore either show the returned drawable
 * or wait for the callback, never both. Entries are never removed.
 */
package com.cymerio.teamomiamor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One cache of decoded asset images, shared by every screen. A miss is decoded in the background
 * and handed to its callback on the main thread.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context context;
    /**
     * Guarded by its own monitor, because the decode thread writes while callers read.
     */
    private final Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();
    /**
     * One thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any screen, so the singleton never holds on to the
            // activity that asked first.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    // Returns the cached drawable of the asset, or null after starting to load it.
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        synchronized (drawables) {
            BitmapDrawable drawable = drawables.get(assetPath);
            if (drawable != null) {
                return drawable;
            }
        }
        // If two misses for the same path arrive before the first decode ends, both decode and the
        // later put replaces the earlier one.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable;
                try {
                    InputStream in = context.getAssets().open(assetPath);
                    try {
                        drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // When the open fails, nothing is cached and the callback is never called.
                    return;
                }
                synchronized (drawables) {
                    drawables.put(assetPath, drawable);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
