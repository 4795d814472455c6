/*
 * Each of the eight event methods reads the callback field once into a local, checks it for null
 * and forwards the same arguments unchanged. When no callback is set, the event is dropped.
 * setCallback can swap or clear the callback from any thread while events are flowing. Subclasses
 * supply describe and may override the event methods, since those are not final.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

/**
 * A tracker of views: the events of the views it tracks go to its callback, if one is set.
 */
public abstract class BaseTracker {
    /**
     * Volatile so that a callback set on one thread is seen by event methods running on another
     * without locking.
     */
    private volatile ViewEventListener<View, Activity> callback;

    // A short description of a tracked object for logs.
    public abstract String describe(Object object);

    /**
     * Final, so subclasses cannot bypass the shared field; passing null stops all forwarding until
     * a new callback is set.
     */
    public final void setCallback(ViewEventListener<View, Activity> callback) {
        this.callback = callback;
    }

    public void onAttached(JSONObject details, View view, Activity activity) {
        // Read once into a local: if another thread clears the field between the null check and
        // the call, the call still goes to a non-null callback.
        ViewEventListener<View, Activity> current = callback;
        if (current != null) {
            current.onAttached(details, view, activity);
        }
    }

    public void onDetached(JSONObject details, View view, Activity activity) {
        ViewEventListener<View, Activity> current = callback;
        if (current != null) {
            current.onDetached(details, view, activity);
        }
    }

    public void onLoaded(JSONObject details, View view, Activity activity) {
        ViewEventListener<View, Activity> current = callback;
        if (current != null) {
            current.onLoaded(details, view, activity);
        }
    }

    public void onError(JSONObject details, View view, Activity activity) {
        ViewEventListener<View, Activity> current = callback;
        if (current != null) {
            current.onError(details, view, activity);
        }
    }

    public void onClosed(JSONObject details, View view, Activity activity) {
        ViewEventListener<View, Activity> current = callback;
        if (current != null) {
            current.onClosed(details, view, activity);
        }
    }

    /**
     * The message object is handed on as it is, without being inspected or copied here.
     */
    public void onMessage(JSONObject details, View view, Object message, Activity activity) {
        ViewEventListener<View, Activity> current = callback;
        if (current != null) {
            current.onMessage(details, view, message, activity);
        }
    }

    public void onRequest(JSONObject details, View view, Object request, Activity activity) {
        ViewEventListener<View, Activity> current = callback;
        if (current != null) {
            current.onRequest(details, view, request, activity);
        }
    }

    public void onResponse(JSONObject details, View view, Object response, Activity activity) {
        ViewEventListener<View, Activity> current = callback;
        if (current != null) {
            current.onResponse(details, view, response, activity);
        }
    }
}
