// Stand-in for the ad network, which can't be had here: it loads no ad and leaves the ad area empty.
package com.cymerio.teamomiamor;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
