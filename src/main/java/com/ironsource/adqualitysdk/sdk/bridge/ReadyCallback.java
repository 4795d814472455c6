/*
 * When a task completes, drains TaskManager's pending runnables. It copies and clears the shared
 * list while holding this callback's lock, then runs each copied runnable after the lock is
 * released.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;

final class ReadyCallback implements TaskCallback {
    private TaskManager taskManager = null;

    public ReadyCallback(TaskManager manager) {
        this.taskManager = manager;
    }

    @Override
    public final void onComplete() {
        ArrayList<Runnable> pending;
        synchronized (this) {
            pending = new ArrayList<Runnable>(TaskManager.getPending(taskManager));
            TaskManager.getPending(taskManager).clear();
        }

        // A runnable that queues new work while this loop runs adds it to the cleared list, where
        // it stays pending instead of running in this pass.
        for (Runnable runnable : pending) {
            runnable.run();
        }

    }
}
