package com.ironsource.adqualitysdk.sdk.bridge;

// Told when a piece of work has completed.
public interface TaskCallback {
    void onComplete();
}
