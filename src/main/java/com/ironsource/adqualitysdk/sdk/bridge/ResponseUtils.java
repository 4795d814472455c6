/*
 * Opens an HttpURLConnection with the chosen method and the same connect and read timeout, writes
 * a UTF-8 JSON body for POST, then reads the status and the whole answer as UTF-8 text into a
 * Response. get and post share open and send. send disconnects even when reading fails, and
 * describe turns a Response into a short log line.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// HTTP calls over HttpURLConnection.
public final class ResponseUtils {
    /**
     * In milliseconds, used for both connecting and reading; a step that stalls past it throws
     * SocketTimeoutException, an IOException.
     */
    private static final int TIMEOUT_MS = 15000;

    private ResponseUtils() {
    }

    // GETs the URL.
    public static Response get(String url) throws IOException {
        return send(open(url, "GET"));
    }

    // POSTs the JSON text to the URL.
    public static Response post(String url, String json) throws IOException {
        HttpURLConnection connection = open(url, "POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The body must be written and the stream closed before send asks for the response code.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return send(connection);
    }

    // A short line on the answer for the log.
    public static String describe(Response response) {
        // For a 200 answer with body "ok", this gives "status 200, 2 chars"; a null body counts as
        // 0 chars.
        return "status " + response.getStatus().getCode() + ", "
                + (response.body == null ? 0 : response.body.length()) + " chars";
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static Response send(HttpURLConnection connection) throws IOException {
        try {
            int code = connection.getResponseCode();
            // For codes of 400 and up, the body comes on the error stream, since getInputStream
            // throws for them. getErrorStream may return null, which leaves an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new Response(code, in == null ? "" : read(in));
        } finally {
            // Runs even when reading throws, so the exception reaches the caller only after the
            // connection is released.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Bytes are gathered whole and decoded once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads stays intact.
            return out.toString("UTF-8");
        }
    }
}
