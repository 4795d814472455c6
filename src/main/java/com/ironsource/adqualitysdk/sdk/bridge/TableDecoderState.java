package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders: a lock and working fields only; it holds no data and decodes nothing.
final class TableDecoderState {
    static final Object lock = new Object();
    static int index;
    static int first;
    static int second;
    static int firstRow;
    static int firstColumn;
    static int secondRow;
    static int secondColumn;

    private TableDecoderState() {
    }
}
