/*
 * Records an activity stop off the main thread: the decoded name is worked out once and used both
 * for the generator's event and for the recorded event, whose payload holds the activity's class
 * name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class ActivityStoppedTask extends Task {

    private final ActivityEventListener owner;
    private final Activity capturedActivity;

    public ActivityStoppedTask(ActivityEventListener owner, Activity activity) {
        this.owner = owner;
        this.capturedActivity = activity;
    }

    @Override
    public final void execute() {
        String name = ActivityStartedTask.decode(new int[]{}, 10).intern();
        owner.tracker.getDispatcher(owner.tracker).onEvent(name);
        owner.tracker.trackEvent(name, ActivityEventListener.describeActivity(capturedActivity));
    }
}
