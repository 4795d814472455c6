/*
 * Packs a lifecycle event's type and parameters into a task; executing it passes them to
 * SessionLifecycleCallbacks.sendSilent on whatever thread runs the task.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Hands a lifecycle event to the session's worker-thread handlers.
final class LifecycleEventTask extends Task {

    private final SessionLifecycleCallbacks callbacks;
    private final String type;
    private final List<Object> parameters;

    public LifecycleEventTask(final SessionLifecycleCallbacks callbacks, final String type, final List<Object> parameters) {
        this.callbacks = callbacks;
        this.type = type;
        this.parameters = parameters;
    }

    @Override
    public final void execute() {
        // The parameters list is passed on as the reference given to the constructor.
        SessionLifecycleCallbacks.sendSilent(callbacks, type, parameters);
    }
}
