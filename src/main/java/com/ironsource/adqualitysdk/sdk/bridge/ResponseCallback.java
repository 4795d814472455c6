package com.ironsource.adqualitysdk.sdk.bridge;

// Receives the body fetched for a key.
public interface ResponseCallback {
    void onResponse(String key, String body);
}
