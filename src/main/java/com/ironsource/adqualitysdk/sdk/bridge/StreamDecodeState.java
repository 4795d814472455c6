package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders: a lock and working fields only; it holds no data and decodes nothing.
final class StreamDecodeState {
    static final Object lock = new Object();
    static int position;
    static int count;
    static int key;
    static char current;
    static char previous;

    private StreamDecodeState() {
    }
}
