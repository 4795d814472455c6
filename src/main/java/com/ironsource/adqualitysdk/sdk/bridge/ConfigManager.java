package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;

import org.json.JSONObject;

/**
 * The SDK's state that scripts read: how long it has run, whether it is ready and connected, the
 * session's data and the config it works with.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final long startTime = SystemClock.elapsedRealtime();
    private final JSONObject sessionData = new JSONObject();
    private ClientConfig config = new ClientConfig();
    private NetworkReceiver receiver;
    private boolean ready;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    // The SDK is ready once it is started with its connectivity receiver.
    public synchronized void start(NetworkReceiver networkReceiver) {
        receiver = networkReceiver;
        ready = true;
    }

    // Seconds since the SDK was loaded.
    public double getElapsedTime() {
        return (SystemClock.elapsedRealtime() - startTime) / 1000.0;
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized boolean isConnected() {
        return receiver != null && receiver.isConnected();
    }

    public JSONObject getSessionData() {
        return sessionData;
    }

    public synchronized ClientConfig getConfig() {
        return config;
    }
}
