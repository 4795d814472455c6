package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * Decorator of callback that when invoked pass as first argument , an Invocable to call the original callback
 */
final class ChainedCallback implements Invocable {
    private List data;
    private BridgeFunction handler;
    private Scope scope;
    private ActivityMonitor session;

    public ChainedCallback(final List data, final BridgeFunction handler, final Scope scope, final ActivityMonitor session) {
        super();
        this.data = data;
        this.handler = handler;
        this.scope = scope;
        this.session = session;
    }

    @Override
    public final void invoke() {
        data.add(0, this);
        handler.call(scope, session, data);
        data.remove(0);
    }

}
