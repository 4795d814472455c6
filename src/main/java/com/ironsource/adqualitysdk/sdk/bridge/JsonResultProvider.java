package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.json.JSONObject;

// Loads the answer of the URL to which it posts the params as JSON.
final class JsonResultProvider implements DataLoader.ResultProvider {
    private final JSONObject params;
    private final String url;

    JsonResultProvider(JSONObject params, String url) {
        this.params = params;
        this.url = url;
    }

    @Override
    public final Response getResult() {
        try {
            return ResponseUtils.post(url, params == null ? "{}" : params.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e.getMessage(), e);
        }
    }
}
