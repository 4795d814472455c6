package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an event's name and data into the event object, and completes an event with a config's values.
 */
public final class EventGenerator {

    private static final String TAG = "EventGenerator";
    private static final String KEY_NAME = "name";
    private static final String KEY_TIME = "time";
    private static final String KEY_DATA = "data";

    private final EventGeneratedListener listener;

    public EventGenerator(EventGeneratedListener listener) {
        this.listener = listener;
    }

    // An event with no data of its own.
    public void onEvent(String name) {
        generate(name, null);
    }

    public void generate(String name, JSONObject data) {
        JSONObject event = new JSONObject();
        try {
            event.put(KEY_NAME, name);
            event.put(KEY_TIME, System.currentTimeMillis());
            if (data != null) {
                event.put(KEY_DATA, data);
            }
        } catch (JSONException e) {
            ErrorLogger.log(TAG, "event not built", e);
            return;
        }
        listener.onEventGenerated(event);
    }

    // Adds to the event, in place, each config value that it lacks (a null config adds none), then hands it on.
    public void dispatch(JSONObject config, JSONObject event, EventGeneratedListener target) {
        if (config != null) {
            try {
                Iterator<String> keys = config.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!event.has(key)) {
                        event.put(key, config.get(key));
                    }
                }
            } catch (JSONException e) {
                ErrorLogger.log(TAG, "config not applied", e);
            }
        }
        target.onEventGenerated(event);
    }

    public interface EventGeneratedListener {

        void onEventGenerated(JSONObject event);
    }
}
