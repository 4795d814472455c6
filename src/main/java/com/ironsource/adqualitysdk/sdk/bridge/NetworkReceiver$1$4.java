package com.ironsource.adqualitysdk.sdk.bridge;

final class NetworkReceiver$1$4 extends Task {
    private NetworkReceiver$1 outer = null;

    public NetworkReceiver$1$4(NetworkReceiver$1 task) {
        outer = task;
    }

    @Override
    public final void run() {
        outer.receiver.notifyDisconnected();
        NetworkReceiver.setConnectedState(outer.receiver, false);
    }
}
