package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracking of one view: its events, each with the session's id, go to the listener.
 */
public abstract class TrackingSession<V extends View> {
    private volatile String id;
    private volatile ViewEventListener<V, Activity> listener;

    public abstract void attach(V view);

    public final void setId(String id) {
        this.id = id;
    }

    public final void setListener(ViewEventListener<V, Activity> listener) {
        this.listener = listener;
    }

    protected final ViewEventListener<V, Activity> getListener() {
        return listener;
    }

    // New event details holding the session's id.
    protected final JSONObject details() {
        JSONObject details = new JSONObject();
        try {
            details.put("id", id);
        } catch (JSONException e) {
            // a string value under a non-null key is always taken
        }
        return details;
    }
}
