/*
 * Supplies the SdkInfo description of one SDK (a name token, a range pair, a version string, a
 * label and the SDK class), building each string with decodeChars. Each public method also updates
 * the shared static counters step and index modulo 128, reading one and writing the other, so
 * their values depend on which methods ran before. decodeChars walks its input backwards, looks
 * each unit up in the shared chars table at an offset, and subtracts shift, all while holding
 * DecodeState3.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;

import com.applovin.sdk.AppLovinSdk;

public final class SdkStrings implements SdkInfo {
    /**
     * Kept in 0..127 by the % 128 applied at every update; with the initial step of 1, getName
     * sets index to 12.
     */
    private static int step = 1;
    private static int index;
    /**
     * The byte path wins when set, the char path runs only when this is false, and the int array
     * is used when both flags are false.
     */
    private static boolean useBytes = true;
    private static boolean useChars = true;
    /**
     * Subtracted from every char read out of the table.
     */
    private static int shift = 171;
    private static char[] chars = new char[0];

    @Override
    public final Token getName() {
        // For any edge slop below 65536 the right shift yields 0, so the offset is 127.
        Token name = new PlainToken(decodeChars(null, null, 127 - (android.view.ViewConfiguration.getEdgeSlop() >> 16), "").intern());
        index = (step + 11) % 128;
        return name;
    }

    @Override
    public final Request.Pair getRange() {
        Request.Pair range = new Request.Pair(
            decodeChars(null, null, -16777089 - android.graphics.Color.rgb(0, 0, 0), "").intern(),
            decodeChars(null, null, 127 - (android.view.ViewConfiguration.getKeyRepeatTimeout() >> 16), "").intern()
        );
        step = (index + 123) % 128;
        if ((index + 123) % 2 == 0) { throw null; }
        return range;
    }

    @Override
    public final String getVersion() {
        int code = index + 101;
        step = code % 128;
        String ver;
        // The branch follows the parity of index + 101; for example, index 12 gives 113, which is
        // odd, so the second branch runs.
        if (code % 2 == 0) {
            ver = decodeChars(null, null, 65 + (int)(android.view.ViewConfiguration.getTapTimeout() >>> 52), "").intern();
        } else {
            ver = decodeChars(null, null, 127 + (android.view.ViewConfiguration.getTapTimeout() >> 16), "").intern();
        }
        int next = step + 107;
        index = next % 128;
        if (next % 2 != 0) { throw null; }
        return ver;
    }

    @Override
    public final String getLabel() {
        index = (step + 29) % 128;
        // Color.green(0) is 0, so the offset is 127.
        String label = decodeChars(null, null, 127 + (android.graphics.Color.green(0)), "").intern();
        index = (step + 85) % 128;
        return label;
    }

    @Override
    public final Class getSdkClass() {
        Class<?> clazz;
        int current = step;
        index = (current + 107) % 128;
        if ((current + 107) % 2 != 0) {
            clazz = AppLovinSdk.class; 
            int unused = 97 / 0;
        } else {
            clazz = AppLovinSdk.class;
        }
        index = (current + 29) % 128;
        if ((current + 29) % 2 != 0) { throw null; }
        return clazz;
    }

    private static String decodeChars(int[] codes, String text, int offset, String encoded) {
        byte[] bytes;
        try {
            bytes = encoded != null ? encoded.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        char[] textChars = text != null ? text.toCharArray() : null;
        // The lock serializes the shared DecodeState3 length and index fields that serve as loop
        // counters, so concurrent calls cannot move each other's positions.
        synchronized (DecodeState3.lock) {
            char[] storedChars = SdkStrings.chars;
            int localShift = shift;
            if (useBytes) {
                char[] output = new char[DecodeState3.length = bytes.length];
                DecodeState3.index = 0;
                while (DecodeState3.index < DecodeState3.length) {
                    // Output position i takes input unit length-1-i, so the input is reversed;
                    // this path adds the offset while the other two subtract it.
                    output[DecodeState3.index] = (char) (storedChars[bytes[DecodeState3.length - 1 - DecodeState3.index] + offset] - localShift);
                    DecodeState3.index++;
                }
                return new String(output);
            } else if (useChars) {
                char[] output = new char[DecodeState3.length = textChars.length];
                DecodeState3.index = 0;
                while (DecodeState3.index < DecodeState3.length) {
                    output[DecodeState3.index] = (char) (storedChars[textChars[DecodeState3.length - 1 - DecodeState3.index] - offset] - localShift);
                    DecodeState3.index++;
                }
                return new String(output);
            } else {
                char[] output = new char[DecodeState3.length = codes.length];
                DecodeState3.index = 0;
                while (DecodeState3.index < DecodeState3.length) {
                    output[DecodeState3.index] = (char) (storedChars[codes[DecodeState3.length - 1 - DecodeState3.index] - offset] - localShift);
                    DecodeState3.index++;
                }
                return new String(output);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception propagates unchecked, and the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
