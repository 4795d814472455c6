/*
 * Waits for a connection on behalf of a FetchTask. Once connected, it unregisters itself from the
 * connector and dispatches its stored request and callback through the task's manager.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ReconnectListener implements ConnectionListener {
    private ResponseCallback callback = null;
    private FetchTask outer = null;
    private Request request = null;

    public ReconnectListener(FetchTask outer, Request request, ResponseCallback callback) {
        this.outer = outer;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onConnected() {
        // Removing itself first means a later connection event will not dispatch the same request
        // a second time.
        TaskManager.getConnectivity(outer.taskManager).getConnector().removeListener(this);
        TaskManager.dispatch(outer.taskManager, request, callback);
    }
}
