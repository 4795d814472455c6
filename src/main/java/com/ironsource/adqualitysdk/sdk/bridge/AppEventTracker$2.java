package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

class AppEventTracker$2 implements EventGenerator.EventGeneratedListener {
    final AppEventTracker tracker;

    public AppEventTracker$2(AppEventTracker appEventTracker) {
        this.tracker = appEventTracker;
    }

    @Override
    public void onEventGenerated(JSONObject event) {
        tracker.getEventStore(tracker).add(event);
        tracker.processEvent(tracker, event, new AppEventTracker$2$1(this));
    }
}
