package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders: a lock and working fields only; it holds no data and decodes nothing.
final class XorDecodeState {
    static final Object lock = new Object();
    static int index;
    static int key;
    static int offset;

    // Gives back a copy of the data unchanged.
    static char[] prepare(long key, char[] data, int length) {
        return data == null ? null : data.clone();
    }

    private XorDecodeState() {
    }
}
