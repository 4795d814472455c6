/*
 * Keeps the key and body until the task executes, then passes both unchanged to the callback's
 * onResponse.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// Hands a fetched body to its callback.
final class ResponseTask extends Task {
    private final ResponseCallback callback;
    private final String key;
    private final String body;

    ResponseTask(ResponseCallback callback, String key, String body) {
        this.callback = callback;
        this.key = key;
        this.body = body;
    }

    @Override
    public final void execute() {
        callback.onResponse(key, body);
    }
}
