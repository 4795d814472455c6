package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/**
 * Names the method that ReflectUtils calls for a script, whether its lookup is kept for later
 * calls, and the session whose log takes a failure.
 */
public final class MethodCallback {
    private final String name;
    private final boolean cached;
    private final ActivityMonitor monitor;

    public MethodCallback(WebViewMediaBridge bridge, String name, boolean cached, ActivityMonitor monitor) {
        this.name = name;
        this.cached = cached;
        this.monitor = monitor;
    }

    public String getName() {
        return name;
    }

    public boolean isCached() {
        return cached;
    }

    public void onError(Throwable error) {
        Log.e(monitor != null ? monitor.getTag() : MethodCallback.class.getSimpleName(), "cannot call " + name, error);
    }
}
