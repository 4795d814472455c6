package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;

final class TaskManager$3 implements TaskCallback {
    private TaskManager taskManager = null;

    public TaskManager$3(TaskManager manager) {
        this.taskManager = manager;
    }

    @Override
    public final void onComplete() {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList(TaskManager.getPending(taskManager));
            TaskManager.getPending(taskManager).clear();
        }

        for (Runnable runnable : (ArrayList<Runnable>) arrayList) {
            runnable.run();
        }

    }
}
