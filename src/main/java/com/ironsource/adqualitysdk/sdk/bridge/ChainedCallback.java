package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * Decorator of callback that when invoked pass as first argument , an Invocable to call the original callback
 */
final class ChainedCallback implements Invocable {
    private List data;
    private BridgeFunction handler;
    private BridgeCallback2 scope;
    private ActivityMonitor session;

    public ChainedCallback(final List item, final BridgeFunction root, final BridgeCallback2 counter, final ActivityMonitor activity) {
        super();
        this.data = item;
        this.handler = root;
        this.scope = counter;
        this.session = activity;
    }

    @Override
    public final void invoke() {
        final ChainedCallback element = this;
        data.add(0, element);
        handler.call(scope, session, data);
        data.remove(0);
    }

}
