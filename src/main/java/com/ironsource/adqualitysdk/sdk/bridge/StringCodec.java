package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Names of script nodes.
 */
final class StringCodec {

    private StringCodec() {
    }

    // A node's name as the script spelled it.
    static String decode(String name) {
        return name;
    }
}
