package com.cymerio.teamomiamor;

import android.content.Context;

public final class DisplayHelper {
    private DisplayHelper() {
    }

    // The theme resource the manifest gives the application.
    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
