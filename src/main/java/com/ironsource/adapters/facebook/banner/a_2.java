package com.ironsource.adapters.facebook.banner;

// Appends a text to a builder and returns the builder's text.
public final class a_2 {

    private a_2() {
    }

    public static String d(String text, StringBuilder builder) {
        return ModMath.combine(text, builder);
    }
}
