/*
 * Holds an HTTP status code wrapped in a Status, together with the body text. The body is
 * package-visible, and ResponseUtils.describe reads it directly.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// An HTTP answer: its status and its body.
public final class Response {
    private final Status status;
    final String body;

    /**
     * ResponseUtils.send builds this from the body it read, using an empty string when there was
     * no stream.
     */
    Response(int code, String body) {
        this.status = new Status(code);
        this.body = body;
    }

    public Status getStatus() {
        return status;
    }

    public static final class Status {
        private final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
