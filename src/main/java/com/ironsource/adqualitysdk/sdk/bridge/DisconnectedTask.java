/*
 * When run, marks the receiver of the given connectivity check as disconnected and then notifies
 * it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class DisconnectedTask extends Task {
    private ConnectivityCheckTask outer = null;

    public DisconnectedTask(ConnectivityCheckTask task) {
        outer = task;
    }

    @Override
    public final void run() {
        NetworkReceiver.setConnectedState(outer.receiver, false);
        outer.receiver.notifyDisconnected();
    }
}
