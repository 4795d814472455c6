package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The settings that every registry built by a script has.
 */
public class ConfigBase {
    int flags;
    int mask;
    boolean baseEnabled;
    int baseLevel;

    public void reset() {
        flags = 0;
        mask = 0;
        baseEnabled = false;
        baseLevel = -1;
    }

    /**
     * The base of the builders that scripts call by name.
     */
    public static class BaseBuilder {
    }
}
