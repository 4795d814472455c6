package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The label of a session that scripts read.
 */
public final class LabelHolder {
    private String label;

    public String getLabel() {
        return label;
    }
}
