package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * Gets the app events that the tracker flushes, one at a time, on the worker thread.
 */
public interface EventReceiver {

    void onEventReceived(JSONObject event);
}
