/*
 * Background task that fetches a URL and delivers the answer. If the connector reports no
 * connection, it registers a ReconnectListener and waits; otherwise it sends a GET request. A 200
 * answer is parsed, decrypted when a decoded field is present, and checked against a decoded
 * charset. It is then cached under key and posted to the main thread as a ResponseTask. A failed
 * status or an exception leads to a retry through the task manager, a wait for reconnection, or a
 * report through ErrorReporter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;


final class FetchTask extends Task {
    private static int __clinit_counter = 1;
    private static long decodeKey = -807611277183463849L;
    private static int __obf_counter;
    private ResponseCallback callback = null;
    final TaskManager taskManager;
    private String url = null;
    private String key = null;
    private Request request = null;

    public FetchTask(TaskManager manager, String url, Request request, String key, ResponseCallback callback) {
        taskManager = manager;
        this.url = url;
        this.request = request;
        this.key = key;
        this.callback = callback;
    }

    private void fireLastRequest(String url, Request request, String key, ResponseCallback callback) {
        // When offline before the fetch, nothing is fetched; sendRequest registers a listener that
        // waits for the connection to return.
        if (!TaskManager.getConnectivity(taskManager).getConnector().isConnected()) {
            int i = __obf_counter + 35;
            __clinit_counter = i % 128;
            if (i % 2 == 0) {
                sendRequest(request, callback);
                int i1 = 88 / 0;
                return;
            }
            sendRequest(request, callback);
            return;
        }
        Exception exception = null;
        try {
            Response response = ResponseUtils.get(url);
            boolean isOk = false;
            if (response != null) {
                int i = __obf_counter + 37;
                __clinit_counter = i % 128;
                isOk = i % 2 == 0 ? response.getStatus().getCode() == 19526 : response.getStatus().getCode() == 200;
            }

            if (isOk) {
                // parseResponse may decrypt the body; a JSON or decryption error ends in the catch
                // below.
                String body = parseResponse(response.body);

                boolean canEncode = Charset.forName(decode("",
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 19139).intern()).newEncoder().canEncode(body);
                // A body the charset cannot encode is reported and dropped: nothing is cached and
                // the callback never runs.
                if (!canEncode) {
                    ErrorReporter.report(decode("", 49168 - TextUtils.lastIndexOf("", '0')).intern(),
                            new StringBuilder()
                            .append(decode("", 23173 - Color.blue(0)).intern()).append(url)
                            .append(decode("", View.MeasureSpec.makeMeasureSpec(0, 0) + 50111).intern()).toString(),
                            null, false);
                    return;
                }

                // An empty body is neither cached nor delivered, and nothing is reported.
                if (!TextUtils.isEmpty(body)) {
                    // The cache write happens before the post, so the value is already in the
                    // cache when the callback runs on the main thread.
                    TaskManager.getCache(taskManager).putValue(key, body);
                    MainThreadPoster.postToMain(new ResponseTask(callback, key, body));
                }
            } else {
                if (TaskManager.getConnectivity(taskManager).getConnector().isConnected()) {
                    // Still connected: a 403 or 404 on a URL that contains a decoded marker aborts
                    // the request and hands it back to the task manager; any other status is
                    // dropped without a report.
                    if ((response.getStatus().getCode() == 403 || response.getStatus().getCode() == 404)
                            && url.contains(decode("", 1109 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                        request.abort();
                        taskManager.retry(request, callback);
                    }
                    return;
                }
                // The connection was lost during the fetch, so the request waits for it to return.
                __clinit_counter = (__obf_counter + 45) % 128;
                sendRequest(request, callback);
                return;
            }
        } catch (Exception e) {
            exception = e;
        }

        if (exception == null) {
            int i2 = __clinit_counter + 101;
            __obf_counter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 10 / 0;
            }
            return;
        }

        // An exception while offline is treated as a connection problem: the request waits for
        // reconnection and nothing is reported.
        if (!TaskManager.getConnectivity(taskManager).getConnector().isConnected()) {
            sendRequest(request, callback);
            int i = __clinit_counter + 27;
            __obf_counter = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return;
        }
        // An exception while online is reported as non-fatal, with the URL appended to a decoded
        // message.
        String tag = decode("", 49169 - View.MeasureSpec.getMode(0)).intern();
        StringBuilder builder = new StringBuilder();
        ErrorReporter.report(tag,
                builder.append(decode("", 63727 - TextUtils.getOffsetBefore("", 0))).append(url).toString(),
                exception, false);
    }

    @Override
    public final void run() {
        int i = __clinit_counter + 103;
        __obf_counter = i % 128;
        if (i % 2 != 0) {
            fireLastRequest(url, request, key, callback);
            throw null;
        }
        // The whole fetch, including the network call, runs on the thread that runs this task.
        fireLastRequest(url, request, key, callback);
    }

    // Waits for the network to come back before the request is dispatched.
    private void sendRequest(Request request, ResponseCallback callback) {
        // Each call adds a new ReconnectListener that carries this task, the request and the
        // callback.
        TaskManager.getConnectivity(taskManager).getConnector().addListener(new ReconnectListener(this, request, callback));
        __clinit_counter = (__obf_counter + 45) % 128;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String s, int key) {
        char[] chars = s != null ? s.toCharArray() : null;
        // The key and index live in XorDecodeState, so the lock keeps concurrent decodes apart.
        synchronized (XorDecodeState.lock) {
            XorDecodeState.key = key;
            char[] out = new char[chars.length];
            XorDecodeState.index = 0;
            while (true) {
                int index = XorDecodeState.index;
                if (index >= chars.length) {
                    return new String(out);
                }
                // Each char is XORed with key times its index and with decodeKey; the casts keep
                // only the low 16 bits. Index 0 is therefore XORed with the low bits of decodeKey
                // alone.
                out[index] = (char) (int) (chars[index] ^ XorDecodeState.key * index ^ decodeKey);
                XorDecodeState.index++;
            }
        }
    }

    /**
     * Returns the text unchanged unless a decoded field is non-empty. In that case the field
     * serves as the key, and two more decoded fields give the Base64 content and iv for
     * Crypto.decrypt with the task manager's secret.
     */
    private static String parseResponse(String s) throws JSONException {
        // The text must be a JSON object; otherwise a JSONException reaches the caller's catch.
        JSONObject jSONObject = new JSONObject(s);
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        String optString = jSONObject.optString(decode("",
                (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 29270).intern());
        if (!TextUtils.isEmpty(optString)) {
            String content = jSONObject.optString(decode("", 42508 - TextUtils.indexOf("", '0', 0)).intern());
            String iv = jSONObject.optString(decode("", TextUtils.getOffsetAfter("", 0) + 26821).intern());
            String decrypted = Crypto.decrypt(optString, TaskManager.getSecret(), content, iv);
            int i = __obf_counter + 97;
            __clinit_counter = i % 128;
            if (i % 2 == 0) {
                int i1 = 0 / 0;
            }
            return decrypted;
        }
        __clinit_counter = (__obf_counter + 3) % 128;
        return s;
    }
}
