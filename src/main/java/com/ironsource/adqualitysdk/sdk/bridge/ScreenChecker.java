package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Tells whether a point in raw screen coordinates lies on the screen.
 */
public final class ScreenChecker {

    private ScreenChecker() {
    }

    public static boolean isOnScreen(int x, int y) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return x >= 0 && y >= 0 && x < metrics.widthPixels && y < metrics.heightPixels;
    }
}
