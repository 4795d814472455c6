package com.ironsource.adqualitysdk.sdk;

/**
 * The kinds of ad that the SDK tells apart; each has the number that scripts pass for it.
 */
public enum ISAdQualityAdType {
    UNKNOWN(0),
    BANNER(1),
    INTERSTITIAL(2),
    REWARDED_VIDEO(3),
    NATIVE_AD(4);

    private final int value;

    ISAdQualityAdType(int value) {
        this.value = value;
    }

    // The type with the given number, or UNKNOWN when no type has it.
    public static ISAdQualityAdType fromInt(int value) {
        for (ISAdQualityAdType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
