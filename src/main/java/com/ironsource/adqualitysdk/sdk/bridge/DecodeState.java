package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders: a lock and working fields only; it holds no data and decodes nothing.
final class DecodeState {
    static final Object lock = new Object();
    static int index;
    static int pos;
    static int first;
    static int second;
    static int firstRow;
    static int firstColumn;
    static int secondRow;
    static int secondColumn;
    static int row1;
    static int col1;
    static int row2;
    static int col2;
    static int c1;
    static int c2;
    static int q1;
    static int m1;
    static int q2;
    static int m2;

    private DecodeState() {
    }
}
