/*
 * Holds a JSONObject body together with a string id and turns the pair into a two-entry JSON
 * object. The id is a random UUID unless the caller supplies one. The getters return the stored
 * references. toJson builds the two keys with decode, a four-slot multiply-with-carry mix that is
 * XORed into each input character.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestPayload {
    private static int __clinit_counter = 1;
    private static int __obf_counter;
    /**
     * decodeKeyLong and decodeKeyInt start at 0 and decodeKeyChar is fixed; all three are XORed
     * into every decoded character.
     */
    private static long decodeKeyLong;
    private static int decodeKeyInt;
    private static char decodeKeyChar = '\ucdd3';
    private JSONObject data = null;
    private String id = null;

    public RequestPayload(JSONObject jSONObject) {
        // Each payload built this way gets its own random id.
        this(jSONObject, UUID.randomUUID().toString());
    }

    public RequestPayload(JSONObject data, String id) {
        this.data = data;
        this.id = id;
    }

    public final String getId() {
        int i = __clinit_counter = (__obf_counter + 1) % 128;
        String temp_ret = id;
        __obf_counter = (i + 75) % 128;

        return temp_ret;
    }

    public final JSONObject getData() {
        int i = __obf_counter;
        int i1 = i + 61;
        __clinit_counter = i1 % 128;
        JSONObject temp_ret;
        if (i1 % 2 == 0) {
            temp_ret = data;
            int i2 = 4 / 0;
        } else {
            temp_ret = data;
        }
        i += 27;
        __clinit_counter = i % 128;
        if (i % 2 == 0) {
            int i2 = 83 / 0;
        }

        return temp_ret;
    }

    public final JSONObject toJson() throws JSONException {
        // A new object is built on every call; JSONObject.put with a null value removes the key,
        // so a null data or id leaves that entry out.
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(decode((char) TextUtils.getTrimmedLength(""), "\0\0\0\0", "",
                ViewConfiguration.getKeyRepeatDelay() >> 16, "").intern(), data);
        jSONObject.put(decode((char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 2637), "\0\0\0\0",
                "", Color.red(0), "").intern(), id);
        int i = __obf_counter + 81;
        __clinit_counter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return jSONObject;
    }

    // Decodes an obfuscated string constant with a rolling four-slot state.
    private static String decode(char seed, String state, String key, int increment, String input) {
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        // DecodeStateF.index and last are shared static fields, hence the lock; key and state are
        // cloned, so the caller's arrays are never changed.
        synchronized (DecodeStateF.lock) {
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            // The seed is XORed into the first key slot and the increment is added to the third
            // state slot before any output is produced.
            keyCopy[0] = (char) (seed ^ keyCopy[0]);
            stateCopy[2] += (char) increment;
            int length = inputChars.length;
            char[] output = new char[length];
            DecodeStateF.index = 0;
            while (true) {
                int index = DecodeStateF.index;
                if (index >= length) {
                    return new String(output);
                }
                // Slots rotate through 0 to 3: at index 0, next is 2 and target is 3, and at index
                // 5, next is 3 and target is 0.
                int next = (index + 2) % 4;
                int target = (index + 3) % 4;
                int product = keyCopy[index % 4] * 32718;
                char carry = stateCopy[next];
                // For example, with key slot 1 and carry 5 this gives (32718 + 5) % 65535 = 32723.
                char value = (char) ((product + carry) % 65535);
                DecodeStateF.last = value;
                // The quotient of the same product-plus-carry becomes the carry in the target
                // state slot, while the remainder replaces the target key slot.
                stateCopy[target] = (char) ((keyCopy[target] * 32718 + carry) / 65535);
                keyCopy[target] = value;
                int pos = DecodeStateF.index;
                output[pos] = (char) (int) (value ^ inputChars[pos] ^ decodeKeyLong ^ decodeKeyInt ^ decodeKeyChar);
                DecodeStateF.index = pos + 1;
            }
        }
    }
}
