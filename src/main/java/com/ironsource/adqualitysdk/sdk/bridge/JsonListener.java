package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * A script's answer to the values that the session is handed.
 */
public interface JsonListener {

    JSONObject handle(String action, JSONObject data);
}
