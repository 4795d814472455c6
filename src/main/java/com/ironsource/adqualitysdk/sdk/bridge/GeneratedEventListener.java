/*
 * Receives each generated event and adds it to the tracker's event store first. It then hands the
 * event to processEvent together with a CompletedEventListener, which is given this listener and
 * so can reach its tracker.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

class GeneratedEventListener implements EventGenerator.EventGeneratedListener {
    final AppEventTracker tracker;

    public GeneratedEventListener(AppEventTracker appEventTracker) {
        this.tracker = appEventTracker;
    }

    @Override
    public void onEventGenerated(JSONObject event) {
        tracker.getEventStore(tracker).add(event);
        tracker.processEvent(tracker, event, new CompletedEventListener(this));
    }
}
