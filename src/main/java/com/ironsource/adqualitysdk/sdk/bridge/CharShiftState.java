package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders: a lock and working fields only; it holds no data and decodes nothing.
final class CharShiftState {
    static final Object lock = new Object();
    static int index;
    static int rotation;
    static char current;

    private CharShiftState() {
    }
}
