package com.applovin.sdk;

// Stand-in for the third-party ad SDK's entry class, which cannot be had here.
// Only its class object is used (SdkStrings reports it); it has no behaviour.
public final class AppLovinSdk {

    private AppLovinSdk() {
    }
}
