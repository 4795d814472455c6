package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * An expression of a script tree: evaluated against a scope and a session, it gives a result.
 */
public abstract class Expression {
    private final ExpressionContext context;

    public Expression(ExpressionContext context) {
        this.context = context;
    }

    public abstract EvalResult evaluate(Scope scope, ActivityMonitor session);

    // The values separated by commas, as a call's argument list reads.
    public static String joinArgs(Object[] values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }
}
