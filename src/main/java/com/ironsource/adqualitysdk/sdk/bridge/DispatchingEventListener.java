/*
 * Adds each newly generated event to the tracker's event store. It then has the tracker's
 * dispatcher complete the event with the config for the active config id and pass it to a
 * DispatchedEventListener, which schedules a flush.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class DispatchingEventListener implements EventGenerator.EventGeneratedListener {

    final AppEventTracker tracker;
    final JSONArray array;
    final List list;
    final EventConfig config;

    public DispatchingEventListener(AppEventTracker tracker, JSONArray array, List list, EventConfig config) {
        this.tracker = tracker;
        this.array = array;
        this.list = list;
        this.config = config;
    }

    @Override
    public void onEventGenerated(JSONObject event) {
        tracker.getEventStore(tracker).add(event);
        tracker.getDispatcher(tracker).dispatch(tracker.getConfigStore(tracker).getConfig(tracker.getActiveConfigId(tracker)), event, new DispatchedEventListener(this));
    }
}
