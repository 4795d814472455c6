/*
 * Starts the SDK in the host app: start wires the shared activity tracker, event tracker, overlay
 * manager and config manager into the application, then opens a script session tagged with the
 * package name.
 */
package com.ironsource.adqualitysdk.sdk;

import android.app.Application;

import com.ironsource.adqualitysdk.sdk.bridge.ActivityMonitor;
import com.ironsource.adqualitysdk.sdk.bridge.ActivityTracker;
import com.ironsource.adqualitysdk.sdk.bridge.AppEventTracker;
import com.ironsource.adqualitysdk.sdk.bridge.ConfigManager;
import com.ironsource.adqualitysdk.sdk.bridge.NetworkReceiver;
import com.ironsource.adqualitysdk.sdk.bridge.OverlayManager;

/**
 * The SDK's public entry point.
 */
public final class IronSourceAdQuality {

    private static final String SDK_VERSION = "1.0";

    private IronSourceAdQuality() {
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    // Starts the SDK's parts in the host app and gives back its script session.
    public static ActivityMonitor start(Application application) {
        ActivityTracker.getInstance().register(application);
        // Called only to create the tracker, whose constructor adds its activity listener and
        // installs its crash handler.
        AppEventTracker.getInstance();
        OverlayManager.getInstance().register();
        ConfigManager.getInstance().start(new NetworkReceiver(application));
        return new ActivityMonitor(application, application.getPackageName());
    }
}
