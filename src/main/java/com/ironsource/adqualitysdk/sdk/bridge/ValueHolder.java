package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The request data of a session that scripts read.
 */
public final class ValueHolder {
    private String key;
    private String name;
    private String token;
    private String stringField;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getStringField() {
        return stringField;
    }
}
