/*
 * Sends debug and error messages to ErrorLogger and ErrorReporter, building each tag from a
 * decoded prefix followed by the caller name. decodeBlocks turns pairs of ints back into
 * characters through a 16-round Feistel-style transform keyed by cipherKeys. It keeps its working
 * values in the shared BlockCipherState fields and holds that class's lock while it runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.Gravity;


public final class Logger {

    /**
     * decodeBlocks clones this table on every call, so reverseKeys never alters the shared copy.
     */
    private static int[] cipherKeys = {};
    
    public Logger() {
    }
    
    public static void logDebug(final String caller, final String text) {
        ErrorLogger.log(new StringBuilder().append(decodeBlocks(new int[]{-543516199, -1671581524},
                4 - Color.argb(0, 0, 0, 0)).intern()).append(caller).toString(), text);
    }
    
    /**
     * The report id is the hex form of text.hashCode(), so text must be non-null, and equal texts
     * always share one id.
     */
    public static void logError(final String caller, final String text, final Throwable throwable) {
        final StringBuilder sbDebugNfo = new StringBuilder();
        ErrorReporter.report(sbDebugNfo.append(decodeBlocks(new int[]{-1390710404, -1118434838},
                4 - Gravity.getAbsoluteGravity(0, 0))).append(caller).toString(), text,
                Integer.toHexString(text.hashCode()), throwable, null, false);
    }

    // Decodes an obfuscated string literal stored as a block cipher payload.
    private static String decodeBlocks(int[] encoded, int length) {
        // The lock covers the whole decode because index, left and right are static fields that
        // concurrent callers would otherwise overwrite.
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            // Each input int yields two chars, and the length argument trims the result.
            char[] decoded = new char[encoded.length << 1];
            int[] keys = Logger.cipherKeys.clone();
            BlockCipherState.index = 0;
            while (true) {
                int position = BlockCipherState.index;
                if (position >= encoded.length) {
                    return new String(decoded, 0, length);
                }
                int first = encoded[position];
                char c0 = block[0] = (char) (first >> 16);
                char c1 = block[1] = (char) first;
                char c2 = block[2] = (char) (encoded[position + 1] >> 16);
                position++;
                char c3 = block[3] = (char) encoded[position];
                // Rejoining the 16-bit halves gives back the two input ints unchanged as left and
                // right.
                BlockCipherState.left = (c0 << 16) + c1;
                BlockCipherState.right = (c2 << 16) + c3;
                BlockCipherState.reverseKeys(keys);
                for (int i = 0; i < 16; i++) {
                    // Each round XORs left with the next key, passes it through round, XORs the
                    // result with right and swaps the halves.
                    int next = BlockCipherState.round(BlockCipherState.left ^= keys[i]) ^ BlockCipherState.right;
                    int previous = BlockCipherState.left;
                    BlockCipherState.left = next;
                    BlockCipherState.right = previous;
                }
                // This undoes the last swap, then XORs in the two trailing keys, 16 and 17.
                int swapped = BlockCipherState.left;
                int left = BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swapped;
                int right = swapped ^ keys[16];
                BlockCipherState.right = right;
                int newLeft = left ^ keys[17];
                BlockCipherState.left = newLeft;
                block[0] = (char) (newLeft >>> 16);
                block[1] = (char) newLeft;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                BlockCipherState.reverseKeys(keys);
                int current = BlockCipherState.index;
                decoded[current << 1] = block[0];
                decoded[(current << 1) + 1] = block[1];
                decoded[(current << 1) + 2] = block[2];
                decoded[(current << 1) + 3] = block[3];
                // Index counts ints, so advancing by two moves one block; for index 2 the chars
                // land at positions 4 to 7.
                BlockCipherState.index = current + 2;
            }
        }
    }
    
}
