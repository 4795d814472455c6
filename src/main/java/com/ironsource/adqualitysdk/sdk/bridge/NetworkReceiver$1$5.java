package com.ironsource.adqualitysdk.sdk.bridge;

final class NetworkReceiver$1$5 extends Task {
    private NetworkReceiver$1 outer = null;

    public NetworkReceiver$1$5(NetworkReceiver$1 task) {
        outer = task;
    }

    @Override
    public final void run() {
        NetworkReceiver.setConnectedState(outer.receiver, false);
        outer.receiver.notifyDisconnected();
    }
}
