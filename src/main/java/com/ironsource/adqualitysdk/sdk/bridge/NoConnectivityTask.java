/*
 * Tells the receiver of the owning ConnectivityCheckTask that it is disconnected, then stores
 * false as its connected state, in that order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class NoConnectivityTask extends Task {
    private ConnectivityCheckTask outer = null;

    public NoConnectivityTask(ConnectivityCheckTask task) {
        outer = task;
    }

    @Override
    public final void run() {
        outer.receiver.notifyDisconnected();
        NetworkReceiver.setConnectedState(outer.receiver, false);
    }
}
