package com.ironsource.adqualitysdk.sdk;

/**
 * Which device identifier the app lets the SDK use.
 */
public enum ISAdQualityDeviceIdType {
    NONE,
    GAID
}
