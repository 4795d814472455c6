package com.ironsource.adqualitysdk.sdk.bridge;

final class TaskManager$5$5 implements ConnectionListener {
    private ResponseCallback callback = null;
    private TaskManager$5 outer = null;
    private Request request = null;

    public TaskManager$5$5(TaskManager$5 outer, Request request, ResponseCallback callback) {
        this.outer = outer;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onConnected() {
        TaskManager.getConnectivity(outer.taskManager).getConnector().removeListener(this);
        TaskManager.dispatch(outer.taskManager, request, callback);
    }
}
