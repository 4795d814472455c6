/*
 * Carries a listener, an event type string and an activity, all captured at construction. On
 * execute it forwards them to ActivityMonitor.dispatch with the listener's outer object, both
 * flags set to false and the activity wrapped as the only element of an immutable list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.Collections;

// Hands a foreground or background event to the session's worker-thread handlers.
final class ForegroundEventTask extends Task {

    private final SessionForegroundListener listener;
    private final String type;
    private final Activity activity;

    public ForegroundEventTask(final SessionForegroundListener listener, final String type, final Activity activity) {
        this.listener = listener;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        ActivityMonitor.dispatch(listener.outer, type, false, false, Collections.<Object>singletonList(activity));
    }
}
