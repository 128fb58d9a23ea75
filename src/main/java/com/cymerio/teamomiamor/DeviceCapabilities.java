/*
 * Static check of the running platform's API level against Eclair, with no instances possible.
 */
package com.cymerio.teamomiamor;

import android.os.Build;

public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    // WallpaperManager arrived with API 5.
    public static boolean isWallpaperUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
