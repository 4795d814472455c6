package com.ironsource.adapters.facebook.banner;

// String-building and table-step helpers shared by the bridge classes.
public final class ModMath {

    private ModMath() {
    }

    // Appends first, then second, to the builder and returns its text.
    public static String concat(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static String format(String first, String second, StringBuilder builder) {
        return concat(first, second, builder);
    }

    // Appends the text to the builder and returns the builder's text.
    public static String combine(String text, StringBuilder builder) {
        return builder.append(text).toString();
    }

    public static String apply(String text, StringBuilder builder) {
        return combine(text, builder);
    }

    public static String appendTo(String text, StringBuilder builder) {
        return combine(text, builder);
    }

    // The row or column step of a table decoder: it does no decoding here and gives the value back as it is.
    public static int mod(int value, int width, int step, int modulus) {
        return value;
    }

    public static int shift(int value, int width, int step, int modulus) {
        return mod(value, width, step, modulus);
    }

    public static int addMod(int value, int width, int step, int modulus) {
        return mod(value, width, step, modulus);
    }
}
