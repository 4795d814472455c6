/*
 * Posted to the main thread once a network is found: marks the receiver connected first, then
 * calls its notifyConnected.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConnectedTask extends Task {
    private ConnectivityCheckTask outer = null;

    public ConnectedTask(ConnectivityCheckTask task) {
        outer = task;
    }

    @Override
    public final void run() {
        NetworkReceiver.setConnectedState(outer.receiver, true);
        outer.receiver.notifyConnected();
    }
}
