/*
 * Walks the bytes once, so the output is ASCII with at most three characters per input byte, which
 * is why the builder is sized that way.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Percent-encodes bytes for a URL: letters, digits and "-._~" stay, every other byte becomes %XX.
 */
public final class UrlEncoder {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private UrlEncoder() {
    }

    public static String encode(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            // Masking maps negative bytes to 128 to 255 before the range checks and the HEX
            // lookup.
            int c = b & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '.' || c == '_' || c == '~') {
                builder.append((char) c);
            } else {
                // For 0xC3, c >> 4 is 12 and c & 0x0F is 3, giving %C3.
                builder.append('%').append(HEX[c >> 4]).append(HEX[c & 0x0F]);
            }
        }
        return builder.toString();
    }
}
