package com.ironsource.adqualitysdk.sdk.bridge;

// Hears the outcome of a load.
public interface EventConfig {
    void onSuccess(Response response);

    void onFailure(Response response, String message);
}
