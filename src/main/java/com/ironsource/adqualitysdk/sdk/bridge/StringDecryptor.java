/*
 * Rebuilds strings from slices of a static character table. decode copies the slice named by
 * params, can unpack it using per-position flags taken from data, rotates it left, can reverse it,
 * and then subtracts a shift. The static initializer sets the table before its first decode, and
 * the constructor then stores three decoded values as instance keys. concat joins a key, a decoded
 * separator and a caller value for decodePrimary and decodeSecondary. The static counter and
 * lastIndex change on most calls and are shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;

public final class StringDecryptor {

    private static int counter = 1;
    private static int lastIndex = 0;
    /**
     * Source characters for every decode; replaced by initTable.
     */
    private static char[] table;
    private String primaryKey;
    private String secondaryKey;
    private String tertiaryKey;

    // Joins both parts with a decoded separator; null parts count as empty.
    private static String concat(String first, String second) {
        StringBuilder sb = new StringBuilder();
        // A null part becomes empty. counter or lastIndex is updated only for a non-null part.
        if (first == null) {
            first = "";
        } else {
            counter = (lastIndex + 107) % 128;
        }
        StringBuilder joined = sb.append(first).append(decode("", false, new int[0]).intern());
        if (second == null) {
            second = "";
        } else {
            lastIndex = (counter + 125) % 128;
        }
        return joined.append(second).toString();
    }

    // Rebuilds a string from a slice of the table: unpack, rotate, optionally reverse, then shift.
    private static String decode(String data, boolean reverse, int[] params) {
        try {
            // Each byte is a flag for the character at the same position; null data skips the
            // unpacking step entirely.
            byte[] bytes = data == null ? null : data.getBytes("");
            // DecodeState2.position is a shared static cursor, so every loop over it runs under
            // this lock.
            synchronized (DecodeState2.lock) {
                // params must hold offset, length, shift and rotation in that order. offset +
                // length must lie inside table, or arraycopy throws IndexOutOfBoundsException.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (bytes != null) {
                    char[] unpacked = new char[chars.length];
                    DecodeState2.position = 0;
                    char previous = 0;
                    while (true) {
                        if (DecodeState2.position >= chars.length) {
                            break;
                        } else if (bytes[DecodeState2.position] == 1) {
                            // Each char = 2 * packed + flag - previous unpacked char. For example,
                            // packed 50 with flag 1 after 0 gives 101; next, packed 60 with flag 0
                            // gives 120 - 101 = 19.
                            unpacked[DecodeState2.position] = (char) ((chars[DecodeState2.position] << 1) + 1 - previous);
                            previous = unpacked[DecodeState2.position];
                            DecodeState2.position++;
                        } else {
                            unpacked[DecodeState2.position] = (char) ((chars[DecodeState2.position] << 1) - previous);
                            previous = unpacked[DecodeState2.position];
                            DecodeState2.position++;
                        }
                    }
                    chars = unpacked;
                }
                // Left rotation: with rotation 2, "abcde" becomes "cdeab". rotation must not
                // exceed the length.
                if (rotation > 0) {
                    char[] copy = new char[chars.length];
                    System.arraycopy(chars, 0, copy, 0, chars.length);
                    System.arraycopy(copy, 0, chars, chars.length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, chars.length - rotation);
                }
                if (reverse) {
                    char[] reversed = new char[chars.length];
                    DecodeState2.position = 0;
                    while (DecodeState2.position < chars.length) {
                        reversed[DecodeState2.position] = chars[(chars.length - DecodeState2.position) - 1];
                        DecodeState2.position++;
                    }
                    chars = reversed;
                }
                // Every character is lowered by shift, after unpacking, rotation and reversal.
                if (shift > 0) {
                    DecodeState2.position = 0;
                    while (DecodeState2.position < chars.length) {
                        chars[DecodeState2.position] = (char) (chars[DecodeState2.position] - params[2]);
                        DecodeState2.position++;
                    }
                }
                return new String(chars);
            }
        } catch (UnsupportedEncodingException exception) {
            // rethrow lets the checked exception leave without being declared.
            throw rethrow(exception);
        }
    }

    public static void initTable() {
        table = new char[] {};
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The table must be set first, because the decode on the next line reads it.
        initTable();
        decode("", false, new int[0]).intern();
        lastIndex = (counter + 9) % 128;
    }

    /**
     * All three keys are fixed here, and later calls only read them.
     */
    public StringDecryptor() {
        this.primaryKey = decode("", false, new int[0]).intern();
        this.secondaryKey = decode("", true, new int[0]).intern();
        this.tertiaryKey = decode("", true, new int[0]).intern();
        decode("", true, new int[0]).intern();
    }

    public static String getDecodedKey() {
        lastIndex = (counter + 5) % 128;
        int i = lastIndex;
        String decoded = (i % 2 != 0 ? decode("", true, new int[0]) : decode("", true, new int[0])).intern();
        counter = (lastIndex + 31) % 128;
        return decoded;
    }

    public final String decodePrimary(String value) {
        lastIndex = (counter + 33) % 128;
        if (lastIndex % 2 != 0) {
            concat(this.primaryKey, value);
            throw null;
        }
        // Result is primaryKey, then the decoded separator, then value; a null value adds nothing.
        String joined = concat(this.primaryKey, value);
        lastIndex = (counter + 27) % 128;
        return joined;
    }

    public final String decodeSecondary(String value) {
        counter = (lastIndex + 95) % 128;
        if (counter % 2 == 0) {
            concat(this.secondaryKey, value);
            throw null;
        }
        // Same layout as decodePrimary, but secondaryKey is the prefix.
        String joined = concat(this.secondaryKey, value);
        int next = lastIndex + 95;
        counter = next % 128;
        if (next % 2 == 0) {
            int trap = 10 / 0;
        }
        return joined;
    }

    public final String getTertiaryKey() {
        int base = lastIndex;
        String value = this.tertiaryKey;
        int next = base + 99;
        counter = next % 128;
        if (next % 2 == 0) {
            int trap = 9 / 0;
        }
        return value;
    }

    public final String getSecondaryKey() {
        int base = lastIndex;
        // This reads the primaryKey field, the same prefix that decodePrimary uses.
        String value = this.primaryKey;
        int next = base + 15;
        counter = next % 128;
        if (next % 2 == 0) {
            int trap = 69 / 0;
        }
        return value;
    }
}
