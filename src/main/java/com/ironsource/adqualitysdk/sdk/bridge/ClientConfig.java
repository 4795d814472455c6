package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * How the clients of a WebView are found: whether the platform getters may be used, and for the
 * field search the name patterns and depth from the WebView to its client (primary) and from a
 * wrapping client to the client inside it (secondary).
 */
public final class ClientConfig {
    private final boolean webViewEnabled;
    private final boolean webChromeEnabled;
    private final List<String> primaryPatterns;
    private final int primaryType;
    private final List<String> secondaryPatterns;
    private final int secondaryType;

    public ClientConfig() {
        this(true, true, new ArrayList<String>(), 3, new ArrayList<String>(), 1);
    }

    // The types are the number of object levels the field search goes down.
    public ClientConfig(boolean webViewEnabled, boolean webChromeEnabled, List<String> primaryPatterns, int primaryType,
                        List<String> secondaryPatterns, int secondaryType) {
        this.webViewEnabled = webViewEnabled;
        this.webChromeEnabled = webChromeEnabled;
        this.primaryPatterns = primaryPatterns;
        this.primaryType = primaryType;
        this.secondaryPatterns = secondaryPatterns;
        this.secondaryType = secondaryType;
    }

    public final boolean isWebViewEnabled() {
        return webViewEnabled;
    }

    public final boolean isWebChromeEnabled() {
        return webChromeEnabled;
    }

    public final List<String> getPrimaryPatterns() {
        return primaryPatterns;
    }

    public final int getPrimaryType() {
        return primaryType;
    }

    public final List<String> getSecondaryPatterns() {
        return secondaryPatterns;
    }

    public final int getSecondaryType() {
        return secondaryType;
    }
}
