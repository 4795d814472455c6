/*
 * Worker-thread step of a load started by DataLoader. When the connector is offline, it hands the
 * request to an InitListener to retry later. When online, it asks the ResultProvider for a
 * Response. A non-null response is logged and passed to ResultCallbackTask on the main thread; a
 * null one goes to NullResultTask. An exception from the provider instead goes to
 * request.onFailure, called directly on the worker thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

final class LoadTask extends Task {
    // Keys of the string cipher
    private static char key2 = '\u699c';
    private static char key3 = '\u60f1';
    private static char key1 = '\u0b19';
    private static char key0 = '\u1f91';
    private EventConfig request;
    private DataLoader.ResultProvider provider;
    /**
     * Owning loader; InitListener reads it to reach the connector and loadInternal.
     */
    final DataLoader outer;

    LoadTask(DataLoader outer, EventConfig request, DataLoader.ResultProvider provider) {
        this.outer = outer;
        this.request = request;
        this.provider = provider;
    }

    @Override
    public final void execute() {
        tryLoad(this.request, this.provider);
    }

    private void tryLoad(final EventConfig request, final DataLoader.ResultProvider provider) {
        if (!this.outer.getConnector().isConnected()) {
            // No request is made while offline; the only retry path is the connector's
            // onConnected.
            waitForInit(request, provider);
        } else {
            try {
                final Response response = provider.getResult();
                if (response != null) {
                    String description = ResponseUtils.describe(response);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    // complexToFraction of a zero value is 0.0, so the tag length is 14;
                    // getCapsMode with no requested modes returns 0, so the prefix length is 46.
                    ErrorLogger.debug(decode("",
                            14 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern(),
                            (new StringBuilder()).append(decode("",
                            TextUtils.getCapsMode("", 0, 0) + 46).intern()).append(description).toString());
                    MainThreadPoster.runOnMainThread(new ResultCallbackTask(request, response));
                } else {
                    MainThreadPoster.runOnMainThread(new NullResultTask(response, request));
                }
            } catch (Exception e) {
                // The message is a 30-char prefix (Color.red(0) is 0) followed by the localized
                // message; a null message is appended as the text null.
                request.onFailure(null,
                        (new StringBuilder()).append(decode("",
                        30 - Color.red(0)).intern()).append(e.getLocalizedMessage()).toString());
                return;
            }
        }

    }

    // Decodes an obfuscated string with a TEA-style block cipher
    private static String decode(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (DecodeState.lock) {
            // Same block routine as DataLoader.decode but with this class's key chars, so
            // identical input decodes differently here; both share DecodeState.lock and
            // DecodeState.index.
            char[] result = new char[chars.length];
            DecodeState.index = 0;
            char[] block = new char[2];
            while (true) {
                int index = DecodeState.index;
                if (index >= chars.length) {
                    return new String(result, 0, length);
                }
                block[0] = chars[index];
                index++;
                block[1] = chars[index];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    char decoded = (char) (second - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    block[1] = decoded;
                    int mix = decoded + sum ^ (decoded << 4) + key0;
                    block[0] = (char) (first - ((decoded >>> 5) + key1 ^ mix));
                    sum -= 40503;
                }
                int position = DecodeState.index;
                result[position] = block[0];
                result[position + 1] = block[1];
                DecodeState.index = position + 2;
            }
        }
    }

    private void waitForInit(final EventConfig request, final DataLoader.ResultProvider provider) {
        // Each offline attempt registers a new InitListener, and that listener removes itself when
        // it fires.
        this.outer.getConnector().addListener(new InitListener(this, request, provider));
    }
}
