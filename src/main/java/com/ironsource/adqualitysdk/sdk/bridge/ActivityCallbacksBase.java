package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that do nothing unless overridden, with two more hooks that
 * ActivityTracker calls: an activity finishing, and an activity about to start.
 */
public abstract class ActivityCallbacksBase implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
    }

    // Called when an activity pauses on its way to being finished.
    public void onActivityFinishing(Activity activity) {
    }
}
