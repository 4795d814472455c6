package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * Receives the events of a tracked view: each with its details, the view and the activity it is
 * shown in (null when unknown); messages, requests and responses also with their object.
 */
public interface ViewEventListener<V, A> {

    void onAttached(JSONObject details, V view, A activity);

    void onDetached(JSONObject details, V view, A activity);

    void onLoaded(JSONObject details, V view, A activity);

    void onError(JSONObject details, V view, A activity);

    void onClosed(JSONObject details, V view, A activity);

    void onMessage(JSONObject details, V view, Object message, A activity);

    void onRequest(JSONObject details, V view, Object request, A activity);

    void onResponse(JSONObject details, V view, Object response, A activity);
}
