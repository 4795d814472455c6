package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders: a lock and working fields only; it holds no data and decodes nothing.
final class CipherState {
    static final Object lock = new Object();
    static int index;
    static int position;
    static int left;
    static int right;

    // Key step: leaves the keys as they are.
    static void transformKeys(int[] keys) {
    }

    // Round step: gives back its input.
    static int round(int value) {
        return value;
    }

    private CipherState() {
    }
}
