package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class AppEventTracker$6$1 implements EventGenerator.EventGeneratedListener {

    private final AppEventTracker$6 owner;

    public AppEventTracker$6$1(AppEventTracker$6 owner) {
        this.owner = owner;
    }

    @Override
    public final void onEventGenerated(JSONObject event) {
        AppEventTracker.scheduleFlush(owner.tracker);
    }
}
