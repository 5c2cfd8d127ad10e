/*
 * Static helpers that fetch Resources.getSystem() display metrics on every call.
 */
package com.hs.suite.util.view;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and screen size, from the system display metrics.
 */
public class DensityUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel, e.g. 14dp at density 3 gives 42px.
     */
    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds halves up: 7dp at density 1.5 is 10.5, and plus 0.5
        // gives 11px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
