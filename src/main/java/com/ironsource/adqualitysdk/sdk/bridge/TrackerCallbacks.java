package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Callback types of the view trackers.
 */
public final class TrackerCallbacks {

    private TrackerCallbacks() {
    }

    // A listener that takes the events of any view type; a tracker casts view and activity.
    @SuppressWarnings("rawtypes")
    public interface ViewEventCallback extends ViewEventListener {
    }
}
