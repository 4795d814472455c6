package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders: a lock and working fields only; it holds no data and decodes nothing.
final class CharPairCipher {
    static final Object lock = new Object();
    static int index;

    private CharPairCipher() {
    }
}
