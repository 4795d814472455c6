package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders: a lock and working fields only; it holds no data and decodes nothing.
final class XorCipher {
    static final Object lock = new Object();
    static int index;
    static int pos;
    static int position;
    static int cursor;
    static int offset;
    static int keyIndex;

    // Gives back a copy of the data unchanged.
    static char[] transform(long key, char[] data, int length) {
        return data == null ? null : data.clone();
    }

    private XorCipher() {
    }
}
