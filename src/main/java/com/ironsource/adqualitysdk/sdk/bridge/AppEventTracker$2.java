package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

class AppEventTracker$2 implements EventGenerator.EventGeneratedListener {
    final AppEventTracker tracker;

    public AppEventTracker$2(AppEventTracker appEventTracker) {
        this.tracker = appEventTracker;
    }

    @Override
    public void onEventGenerated(JSONObject paramJSONObject) {
        tracker.getEventStore(tracker).add(paramJSONObject);
        tracker.processEvent(tracker, paramJSONObject, new AppEventTracker$2$1(this));
    }
}
