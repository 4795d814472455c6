package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/**
 * A unit of work handed to a thread; subclasses override {@link #execute()} or {@link #run()}.
 */
public abstract class Task implements Runnable {

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            Log.e("Task", "task failed", e);
        }
    }

    public void execute() throws Exception {
    }
}
