package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A value that a script holds and reads later.
 */
public final class ValueBox {
    private final Object value;

    public ValueBox(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
