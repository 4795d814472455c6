/*
 * Holds a constant of type T fixed at construction; every evaluation wraps that same value in a
 * new EvalResult, whatever the scope and session.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * An expression that evaluates to a constant value.
 */
public abstract class LiteralNode<T> extends Expression {
    private final T value;

    public LiteralNode(T value, ExpressionContext context) {
        super(context);
        this.value = value;
    }

    @Override
    public EvalResult evaluate(Scope scope, ActivityMonitor session) {
        return new EvalResult(value);
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" for a null value rather than throwing.
        return String.valueOf(value);
    }
}
