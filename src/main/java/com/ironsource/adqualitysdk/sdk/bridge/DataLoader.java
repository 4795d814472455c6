/*
 * Starts data loads, which proceed only while a NetworkReceiver built on the application context
 * reports a connection. loadData logs and drops an empty URL. Otherwise it wraps params and url in
 * a JsonResultProvider and passes it to loadInternal, which posts a LoadTask to the worker thread.
 * When it finds no connection, LoadTask registers an InitListener, and that listener calls
 * loadInternal again once the connector reports one. After initialize() has run, loadInternal only
 * logs and posts nothing, including these retries.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class DataLoader {
    // Keys of the string cipher
    private static char key3 = '\u19d9';
    private static char key0 = '\u0b2c';
    private static char key1 = '\u6873';
    private static char key2 = '\u35b3';
    /**
     * Built from the application context, not the context passed in, and shared with every
     * LoadTask and InitListener of this loader.
     */
    private final NetworkReceiver connector;
    /**
     * Set only by initialize and never reset here, so once it is true every later load is refused.
     */
    private boolean initialized = false;

    public DataLoader(Context context) {
        connector = new NetworkReceiver(context.getApplicationContext());
    }

    public NetworkReceiver getConnector() {
        return connector;
    }

    /**
     * Unregisters the connector first and then sets the flag, so no load is posted after this
     * call.
     */
    public void initialize() {
        connector.unregister();
        initialized = true;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void loadData(String url, final JSONObject params, final EventConfig request) {
        // TextUtils.isEmpty treats null and "" the same way; in both cases the request is never
        // called back.
        if (TextUtils.isEmpty(url)) {
            float minVolume = AudioTrack.getMinVolume();
            // AudioTrack.getMinVolume() is 0.0, so the sign expression gives 0 and the tag length
            // is 14; opaque black is -16777216, so the message length is 16777293 - 16777216 = 77.
            ErrorLogger.log(decode("",
                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 14).intern(),
                    decode("",
                    Color.rgb(0, 0, 0) + 16777293).intern(), true);
            return;
        }

        // Returns before any loading starts; the request learns the outcome later through
        // LoadTask.
        loadInternal(request, new JsonResultProvider(params, url));
    }

    // Once initialize() has run, further loads are only logged
    void loadInternal(EventConfig request, ResultProvider provider) {
        if (initialized) {
            // getFadingEdgeLength() >> 16 is 0 for any length below 65536, which makes the tag
            // length 14.
            ErrorLogger.log(decode("",
                    14 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(),
                    decode("",
                    63 - TextUtils.indexOf("", "", 0, 0)).intern(), false);
        } else {
            // Loading always runs on the worker thread, never on the caller's thread.
            MainThreadPoster.postToWorker(new LoadTask(this, request, provider));
        }
    }

    // Decodes an obfuscated string with a TEA-style block cipher
    private static String decode(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (DecodeState.lock) {
            // Reads the input two chars at a time and writes each decoded pair back into the same
            // positions of the output.
            char[] result = new char[chars.length];
            DecodeState.index = 0;
            char[] block = new char[2];
            while (true) {
                int index = DecodeState.index;
                if (index >= chars.length) {
                    // Trims the output to the requested length, which can be shorter than the
                    // input.
                    return new String(result, 0, length);
                }
                block[0] = chars[index];
                index++;
                block[1] = chars[index];
                int sum = 58224;
                // Sixteen rounds, each subtracting a keyed mix of one half from the other and
                // lowering sum by 40503 with int wraparound.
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

    public interface ResultProvider {
        Response getResult();
    }
}
