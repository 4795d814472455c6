package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * Receives the events that scripts send to the app.
 */
public interface EventListener {

    void onEvent(String trigger, List<Object> payload);
}
