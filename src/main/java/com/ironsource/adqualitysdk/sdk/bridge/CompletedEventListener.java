/*
 * When an event is generated, schedules a flush of the owner's tracker through AppEventTracker;
 * the event object itself is not read.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class CompletedEventListener implements EventGenerator.EventGeneratedListener {

    private final GeneratedEventListener owner;

    public CompletedEventListener(GeneratedEventListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onEventGenerated(JSONObject event) {
        AppEventTracker.scheduleFlush(owner.tracker);
    }
}
