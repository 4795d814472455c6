/*
 * A script's string literal node. The constructor resolves escape sequences before storing the
 * value through LiteralNode. toString frames the inherited text between two strings that
 * decodeString builds from a static lookup table. decodeString reads the static flags, table and
 * offset, and holds TableDecodeState.lock because its loop index and length live in that shared
 * class.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;


public final class StringLiteralNode extends LiteralNode<String> {

    // Control-flow state, updated on most calls.
    private static int branchSeed = 1;
    private static int decodeOffset = 287;
    private static boolean useChars = true;
    private static int branchMark;
    private static boolean useBytes = true;
    private static char[] decodeTable = {'\u0141'};

    /**
     * Escapes are resolved once here, so the stored value holds the real characters rather than
     * the backslash forms.
     */
    public StringLiteralNode(String s, ExpressionContext ctx) {
        super(StringLiterals.unescape(s), ctx);
    }

    /**
     * Decodes an obfuscated string constant from a byte, char or int source.
     */
    private static String decodeString(int[] codes, String chars, int shift, String bytes) {
        // getBytes with a named charset declares UnsupportedEncodingException. Catching Throwable
        // and passing it to rethrow lets it escape without a throws clause.
        try {
            byte[] byteData = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            String result;
            synchronized (TableDecodeState.lock) {
                char[] table = decodeTable;
                int offset = decodeOffset;
                // There are three sources, checked in order: bytes when useBytes is set, chars
                // when useChars is set, and the int codes otherwise. Only the chosen argument
                // needs to be non-null.
                if (useBytes) {
                    char[] out = new char[TableDecodeState.length = byteData.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        int pos = TableDecodeState.index;
                        int last = TableDecodeState.length - 1;
                        int current = TableDecodeState.index;
                        // Output is built back to front: position i reads the source at length - 1
                        // - i, adds shift, looks that up in the table and subtracts offset. Java
                        // bytes are signed, so chars above 0x7F give negative values here.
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
                        // The char and int paths subtract shift instead of adding it.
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
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        // The inherited text sits between two decoded strings, and only the first of them is
        // interned.
        StringBuilder builder = new StringBuilder().append(decodeString(null, null, 127 - Color.red(0), "").intern())
                .append(super.toString());
        String s = builder.append(decodeString(null, null,
                127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), "")).toString();
        // branchMark only tracks state and does not change the returned text.
        branchMark = (branchSeed + 9) % 128;
        return s;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception passes through unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
