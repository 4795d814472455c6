package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders: a lock and working fields only; it holds no data and decodes nothing.
final class DecodeStateF {
    static final Object lock = new Object();
    static int index;
    static char lastChar;
    static char last;
    static char tmp;

    private DecodeStateF() {
    }
}
