package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

/**
 * Hears of activities starting and stopping and of the app going to the foreground or background.
 */
public interface ActivityLifecycleListener {

    default void onActivityStarted(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivityForeground(Activity activity) {
    }

    default void onActivityBackground(Activity activity) {
    }
}
