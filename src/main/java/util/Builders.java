package util;

// Creates a builder that starts with the given text.
public final class Builders {

    private Builders() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
