package helpers;

import util.Builders;

// Creates a builder that starts with the given text.
public final class CharSequenceBuilder {

    private CharSequenceBuilder() {
    }

    public static StringBuilder create(String text) {
        return Builders.newBuilder(text);
    }
}
