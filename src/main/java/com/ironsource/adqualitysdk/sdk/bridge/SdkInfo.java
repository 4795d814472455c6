package com.ironsource.adqualitysdk.sdk.bridge;

// Describes an ad SDK the bridge reports on: its name, version range, version, label and entry class.
public interface SdkInfo {
    Token getName();

    Request.Pair getRange();

    String getVersion();

    String getLabel();

    Class getSdkClass();
}
