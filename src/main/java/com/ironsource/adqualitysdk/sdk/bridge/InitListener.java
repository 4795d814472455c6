/*
 * Connection listener that LoadTask registers while offline. On onConnected it first removes
 * itself from the connector, so it fires only once. It then retries through
 * DataLoader.loadInternal, which checks the initialized flag again before posting a new LoadTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class InitListener implements ConnectionListener {
    private EventConfig request;
    private DataLoader.ResultProvider provider;
    private LoadTask loadTask;

    InitListener(LoadTask loadTask, EventConfig request, DataLoader.ResultProvider provider) {
        this.loadTask = loadTask;
        this.request = request;
        this.provider = provider;
    }

    @Override
    public final void onConnected() {
        this.loadTask.outer.getConnector().removeListener(this);
        this.loadTask.outer.loadInternal(this.request, this.provider);
    }
}
