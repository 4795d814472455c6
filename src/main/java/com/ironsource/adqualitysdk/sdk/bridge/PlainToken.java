package com.ironsource.adqualitysdk.sdk.bridge;

// A token that is a plain text.
public final class PlainToken implements Token {
    private final String value;

    public PlainToken(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
