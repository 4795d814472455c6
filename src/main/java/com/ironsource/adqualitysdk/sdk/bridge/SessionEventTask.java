package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Hands an event of the session's callback to the handlers of one thread: the main one or the worker.
final class SessionEventTask extends Task {

    private final SessionEventCallback callback;
    private final String type;
    private final boolean onMain;
    private final List<Object> parameters;

    public SessionEventTask(final SessionEventCallback callback, final String type, final boolean onMain,
            final List<Object> parameters) {
        this.callback = callback;
        this.type = type;
        this.onMain = onMain;
        this.parameters = parameters;
    }

    @Override
    public final void execute() {
        ActivityMonitor.dispatch(callback.outer, type, false, onMain, parameters);
    }
}
