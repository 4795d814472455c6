/*
 * Wraps a Callable and its arguments as a Task that, when run, calls it with itself as the first
 * argument.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class CallbackTask extends Task {
    public CallbackTask(List list, Callable callable, Scope scope, ActivityMonitor activityMonitor) {
        arguments = list;
        handler = callable;
        this.scope = scope;
        callContext = activityMonitor;
    }

    @Override
    public final void run() {
        // Prepended only for this call; the remove below restores the list for the next run.
        arguments.add(0, this);
        handler.call(scope, callContext, arguments);
        arguments.remove(0);
    }

    private List arguments;
    private Scope scope;
    private ActivityMonitor callContext;
    private Callable handler;
}
