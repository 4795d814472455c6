package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * Receives the events that objects called from a script send back to the session.
 */
public interface BridgeCallback {

    void onEvent(String type, List<Object> parameters);
}
