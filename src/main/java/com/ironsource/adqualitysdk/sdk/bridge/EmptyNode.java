/*
 * Script-tree expression whose evaluation always yields an EvalResult holding null; the static
 * block creates one shared instance when the class loads. Its toString decodes a string constant
 * with a table decoder. The decoder reads the source back to front, shifts each item, looks it up
 * in decodeTable and subtracts decodeOffset. initDecoder must set the table and flags before any
 * decode, which is why the static block calls it first.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

/**
 * Expression that always evaluates to an empty result; shared through {@link #getInstance()}.
 */
public final class EmptyNode extends Expression {

    // Control-flow state, updated on most calls.
    private static int branchSeed = 1;
    /**
     * Selects the source: bytes win over chars, and int codes are used only when both flags are
     * false. initDecoder sets both to true, so the byte path is taken.
     */
    private static boolean useBytes;
    private static boolean useChars;
    private static int decodeOffset;
    /**
     * Lookup table; every shifted index must fall inside it, or the lookup throws.
     */
    private static char[] decodeTable;
    private static EmptyNode instance;
    private static int branchMark;

    static {
        // Runs before the instance is built so that the table, offset and flags are ready when
        // decodeString reads them.
        initDecoder();
        instance = new EmptyNode();
        int i = branchSeed + 43;
        branchMark = i % 128;
        if (i % 2 != 0) {
            int trap = 15 / 0;
        }
    }

    public EmptyNode() {
        // Built with an empty source and position -1, since this node comes from no place in a
        // script.
        super(ExpressionContext.of("", -1));
    }

    public static synchronized EmptyNode getInstance() {
        int i = branchSeed + 5;
        branchMark = i % 128;
        if (i % 2 == 0) {
            return instance;
        }
        throw null;
    }

    @Override
    public final String toString() {
        branchMark = (branchSeed + 71) % 128;
        // TextUtils.indexOf("", "", 0) gives 0, so the shift is 127; codes and chars are null,
        // which is fine because the byte path is taken.
        String s = decodeString(null, null, 127 - TextUtils.indexOf("", "", 0), "").intern();
        int i = branchMark + 85;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return s;
    }

    @Override
    public final EvalResult evaluate(Scope scope, ActivityMonitor session) {
        // Each call returns a new result, so marks one caller sets on it never reach another
        // evaluation.
        EvalResult res = new EvalResult(null);
        branchMark = (branchSeed + 67) % 128;
        return res;
    }

    /**
     * Decodes an obfuscated string constant from a byte, char or int source.
     */
    private static String decodeString(int[] codes, String chars, int shift, String bytes) {
        try {
            // ISO-8859-1 maps each char from 0 to 255 to a single byte, so the byte count equals
            // the char count.
            byte[] byteData = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            String result;
            // The loop index and length are shared in TableDecodeState, so the lock keeps
            // concurrent decodes from corrupting each other.
            synchronized (TableDecodeState.lock) {
                char[] table = decodeTable;
                int offset = decodeOffset;
                if (useBytes) {
                    char[] out = new char[TableDecodeState.length = byteData.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        int pos = TableDecodeState.index;
                        int last = TableDecodeState.length - 1;
                        int current = TableDecodeState.index;
                        // out[pos] reads the mirrored input at last - current, which reverses the
                        // order; with length 3, out[0] reads byteData[2]. The byte path adds the
                        // shift, while the char and code paths subtract it.
                        out[pos] = (char) (table[byteData[last - current] + shift] - offset);
                        TableDecodeState.index = current + 1;
                    }
                    return new String(out);
                }
                if (useChars) {
                    char[] out = new char[TableDecodeState.length = charData.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        int pos = TableDecodeState.index;
                        int last = TableDecodeState.length - 1;
                        int current = TableDecodeState.index;
                        out[pos] = (char) (table[charData[last - current] - shift] - offset);
                        TableDecodeState.index = current + 1;
                    }
                    return new String(out);
                }
                char[] out = new char[TableDecodeState.length = codes.length];
                TableDecodeState.index = 0;
                while (TableDecodeState.index < TableDecodeState.length) {
                    int pos = TableDecodeState.index;
                    int last = TableDecodeState.length - 1;
                    int current = TableDecodeState.index;
                    out[pos] = (char) (table[codes[last - current] - shift] - offset);
                    TableDecodeState.index = current + 1;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including the checked encoding exception, is rethrown as it is, without
            // wrapping.
            throw rethrow(thrown);
        }
    }

    public static void initDecoder() {
        useChars = true;
        useBytes = true;
        decodeOffset = 116;
        decodeTable = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave a method that declares none; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
