package com.cymerio.teamomiamor;

import android.app.Activity;

/**
 * The app ships no override of the "set as" chooser and no fallback screen for it.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    public static boolean forceChooser() {
        return false;
    }

    public static boolean hasFallback() {
        return false;
    }

    public static void showFallback(Activity activity) {
    }
}
