package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * String literals of a script.
 */
final class StringLiterals {

    private StringLiterals() {
    }

    // Undoes the backslash escapes of a literal: \n, \t, \r, \b, \f, a \\u escape with four hex digits and an escaped
    // character standing for itself.
    static String unescape(String literal) {
        StringBuilder builder = new StringBuilder(literal.length());
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c != '\\' || i + 1 == literal.length()) {
                builder.append(c);
                continue;
            }
            char next = literal.charAt(++i);
            switch (next) {
                case 'n':
                    builder.append('\n');
                    break;
                case 't':
                    builder.append('\t');
                    break;
                case 'r':
                    builder.append('\r');
                    break;
                case 'b':
                    builder.append('\b');
                    break;
                case 'f':
                    builder.append('\f');
                    break;
                case 'u':
                    builder.append((char) Integer.parseInt(literal.substring(i + 1, i + 5), 16));
                    i += 4;
                    break;
                default:
                    builder.append(next);
            }
        }
        return builder.toString();
    }
}
