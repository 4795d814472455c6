package com.ironsource.adqualitysdk.sdk.bridge;

// Told by a NetworkReceiver when the device gets a network connection.
public interface ConnectionListener {
    void onConnected();
}
