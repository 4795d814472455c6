package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class AppEventTracker$3$5 extends Task {

    private final AppEventTracker$3 owner;
    private final Activity capturedActivity;

    public AppEventTracker$3$5(AppEventTracker$3 owner, Activity activity) {
        this.owner = owner;
        this.capturedActivity = activity;
    }

    @Override
    public final void execute() {
        String name = AppEventTracker$3$4.decode(new int[]{}, 10).intern();
        owner.tracker.getDispatcher(owner.tracker).onEvent(name);
        owner.tracker.trackEvent(name, AppEventTracker$3.describeActivity(capturedActivity));
    }
}
