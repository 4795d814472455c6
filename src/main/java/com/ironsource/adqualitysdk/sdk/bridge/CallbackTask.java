package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class CallbackTask extends Task {
    public CallbackTask(List list, Callable callable, BridgeCallback2 bridgeCallback2, ActivityMonitor activityMonitor) {
        arguments = list;
        handler = callable;
        request = bridgeCallback2;
        callContext = activityMonitor;
    }

    @Override
    public final void run() {
        arguments.add(0, this);
        handler.call(request, callContext, arguments);
        arguments.remove(0);
    }

    private List arguments;
    private BridgeCallback2 request;
    private ActivityMonitor callContext;
    private Callable handler;
}
