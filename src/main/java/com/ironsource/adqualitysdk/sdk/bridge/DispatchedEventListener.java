/*
 * After an event has been completed and dispatched, asks the owning listener's tracker to schedule
 * a flush of pending events.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class DispatchedEventListener implements EventGenerator.EventGeneratedListener {

    private final DispatchingEventListener owner;

    public DispatchedEventListener(DispatchingEventListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onEventGenerated(JSONObject event) {
        AppEventTracker.scheduleFlush(owner.tracker);
    }
}
