package com.ironsource.adapters.facebook.banner;

// The table-step helper of the bridge's string decoders.
public final class ModMath {

    private ModMath() {
    }

    // The row or column step of a table decoder: it does no decoding here and gives the value back as it is.
    public static int mod(int value, int width, int step, int modulus) {
        return value;
    }
}
