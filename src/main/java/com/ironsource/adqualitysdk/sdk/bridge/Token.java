package com.ironsource.adqualitysdk.sdk.bridge;

// A name as an SdkInfo gives it.
public interface Token {
    String getValue();
}
