/*
 * Immutable pair of a source string and a position, created only through the of factory.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Where a node stands in the script's source.
 */
public final class ExpressionContext {
    private final String source;
    private final int position;

    private ExpressionContext(String source, int position) {
        this.source = source;
        this.position = position;
    }

    public static ExpressionContext of(String source, int position) {
        return new ExpressionContext(source, position);
    }
}
