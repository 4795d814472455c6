package com.ironsource.adapters.facebook.banner;

// Appends a text to a builder and returns the builder's text.
public final class BuilderSupport {

    private BuilderSupport() {
    }

    public static String appendAndBuild(String text, StringBuilder builder) {
        return ModMath.combine(text, builder);
    }
}
