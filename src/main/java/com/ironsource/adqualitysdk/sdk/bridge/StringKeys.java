package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders: a lock and working fields only; it holds no data and decodes nothing.
final class StringKeys {
    static final Object lock = new Object();
    static int index;
    static int _index;
    static int key;
    static int seed;
    static int _mask;
    static int rotation;
    static char value;

    private StringKeys() {
    }
}
