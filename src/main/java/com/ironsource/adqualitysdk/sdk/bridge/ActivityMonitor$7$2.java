package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Hands a lifecycle event to the session's worker-thread handlers.
final class ActivityMonitor$7$2 extends Task {

    private final ActivityMonitor$7 callbacks;
    private final String type;
    private final List<Object> parameters;

    public ActivityMonitor$7$2(final ActivityMonitor$7 callbacks, final String type, final List<Object> parameters) {
        this.callbacks = callbacks;
        this.type = type;
        this.parameters = parameters;
    }

    @Override
    public final void execute() {
        ActivityMonitor$7.sendSilent(callbacks, type, parameters);
    }
}
