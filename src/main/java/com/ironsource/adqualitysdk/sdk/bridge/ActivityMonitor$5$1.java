package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.Collections;

// Hands a foreground or background event to the session's worker-thread handlers.
final class ActivityMonitor$5$1 extends Task {

    private final ActivityMonitor$5 listener;
    private final String type;
    private final Activity activity;

    public ActivityMonitor$5$1(final ActivityMonitor$5 listener, final String type, final Activity activity) {
        this.listener = listener;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        ActivityMonitor.dispatch(listener.outer, type, false, false, Collections.<Object>singletonList(activity));
    }
}
