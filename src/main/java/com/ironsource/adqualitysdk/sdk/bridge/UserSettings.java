/*
 * Holds per-user settings for the bridge: user and secondary ids, a token, enabled and opt-out
 * flags, custom parameters, the device id type and an initialized flag. Each accessor reads or
 * writes one field and also moves the static lastIndex and counter shared by all instances. Only
 * getToken and setToken are synchronized, so the token is the one field guarded by the instance
 * lock. The token's starting value is built by decryptString when each instance is created.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

import java.util.HashMap;
import java.util.Map;

public final class UserSettings {

    private static int lastIndex = 0;
    private static int counter = 1;
    private static long cipherKey = -9026687386642049804L;
    private String userId = "";
    /**
     * Built once per instance at construction; setToken replaces it.
     */
    private String token = decryptString("", ViewConfiguration.getTouchSlop() >> 8).intern();
    /**
     * Enabled by default until setEnabled changes it.
     */
    private boolean enabled = true;
    private String secondaryId = "";
    private boolean optOut = false;
    /**
     * setCustomParams stores the caller's map reference and getCustomParams hands back that same
     * reference, so both sides share one map.
     */
    private Map<String, String> customParams = new HashMap<>();
    private boolean initialized = false;
    /**
     * Stays null until setDeviceIdType is called.
     */
    private ISAdQualityDeviceIdType deviceIdType;

    // Decodes an obfuscated string; the first four characters only seed the key.
    private static String decryptString(String data, int chunkLength) {
        char[] input = data == null ? null : data.toCharArray();
        synchronized (XorCipher.lock) {
            char[] output = XorCipher.transform(cipherKey, input, chunkLength);
            // The loop starts at 4 because the first four characters act only as key material for
            // the rest.
            XorCipher.position = 4;
            while (true) {
                if (XorCipher.position < output.length) {
                    XorCipher.keyIndex = XorCipher.position - 4;
                    // Each char is XORed with the key char at position % 4 and with (position - 4)
                    // * cipherKey. For example, position 5 uses output[1] and 1 * cipherKey.
                    output[XorCipher.position] = (char) ((int) (((long) output[XorCipher.position] ^ ((long) output[XorCipher.position % 4])) ^ (((long) XorCipher.keyIndex) * cipherKey)));
                    XorCipher.position++;
                } else {
                    // The four key characters are dropped. transform must return at least four
                    // characters, or the negative count makes the String constructor throw.
                    return new String(output, 4, output.length - 4);
                }
            }
        }
    }

    /**
     * Turns true only through markInitialized, and nothing shown sets it back to false.
     */
    public final boolean isInitialized() {
        int base = lastIndex;
        boolean value = this.initialized;
        int next = base + 31;
        counter = next % 128;
        if (next % 2 == 0) {
            int trap = 49 / 0;
        }
        return value;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
        counter = (lastIndex + 73) % 128;
    }

    /**
     * counter is derived from lastIndex, and lastIndex is then re-derived from the new counter.
     */
    public final boolean isEnabled() {
        counter = (lastIndex + 111) % 128;
        boolean value = this.enabled;
        lastIndex = (counter + 13) % 128;
        return value;
    }

    public final void setDeviceIdType(ISAdQualityDeviceIdType deviceIdType) {
        int base = lastIndex;
        this.deviceIdType = deviceIdType;
        int next = base + 1;
        counter = next % 128;
        if (next % 2 == 0) {
            int trap = 26 / 0;
        }
    }

    public final String getUserId() {
        counter = (lastIndex + 5) % 128;
        String value = this.userId;
        int next = counter + 69;
        lastIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public final String getSecondaryId() {
        lastIndex = (counter + 119) % 128;
        String value = this.secondaryId;
        counter = (lastIndex + 33) % 128;
        return value;
    }

    public final void setSecondaryId(String secondaryId) {
        counter = (lastIndex + 99) % 128;
        this.secondaryId = secondaryId;
        int next = counter + 49;
        lastIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public final void setCustomParams(Map<String, String> customParams) {
        int i = lastIndex + 17;
        counter = i % 128;
        this.customParams = customParams;
        if (i % 2 == 0) {
            throw null;
        }
    }

    public final Map<String, String> getCustomParams() {
        int i = lastIndex + 15;
        counter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return this.customParams;
    }

    public final void setOptOut(boolean optOut) {
        lastIndex = (counter + 81) % 128;
        this.optOut = optOut;
        counter = (lastIndex + 51) % 128;
    }

    /**
     * One-way switch that isInitialized later reports.
     */
    public final void markInitialized() {
        lastIndex = (counter + 17) % 128;
        this.initialized = true;
        counter = (lastIndex + 69) % 128;
    }

    public final ISAdQualityDeviceIdType getDeviceIdType() {
        int base = lastIndex;
        ISAdQualityDeviceIdType type = this.deviceIdType;
        int next = base + 29;
        counter = next % 128;
        if (next % 2 == 0) {
            int trap = 5 / 0;
        }
        return type;
    }

    public final void setEnabled(boolean enabled) {
        int i = lastIndex + 83;
        counter = i % 128;
        int parity = i % 2;
        this.enabled = enabled;
        if (parity == 0) {
            int trap = 9 / 0;
        }
    }

    /**
     * Synchronized with setToken on the same instance, so a reader sees either the old token or
     * the new one whole.
     */
    public final synchronized String getToken() {
        lastIndex = (counter + 17) % 128;
        String value = this.token;
        int next = lastIndex + 39;
        counter = next % 128;
        if (next % 2 != 0) {
            return value;
        }
        throw null;
    }

    public final synchronized void setToken(String token) {
        lastIndex = (counter + 87) % 128;
        this.token = token;
        int next = lastIndex + 97;
        counter = next % 128;
        if (next % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Unlike most accessors, this one derives lastIndex from counter rather than the reverse.
     */
    public final boolean isOptOut() {
        int base = counter;
        boolean value = this.optOut;
        int next = base + 21;
        lastIndex = next % 128;
        if (next % 2 != 0) {
            int trap = 4 / 0;
        }
        return value;
    }
}
