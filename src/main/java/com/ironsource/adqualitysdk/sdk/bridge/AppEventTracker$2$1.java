package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class AppEventTracker$2$1 implements EventGenerator.EventGeneratedListener {

    private final AppEventTracker$2 owner;

    public AppEventTracker$2$1(AppEventTracker$2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onEventGenerated(JSONObject event) {
        AppEventTracker.scheduleFlush(owner.tracker);
    }
}
