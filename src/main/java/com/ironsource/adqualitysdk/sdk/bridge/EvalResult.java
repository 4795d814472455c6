package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The value of a statement or expression, with the marks that a return, a break or a continue
 * sets for the statements around it.
 */
public final class EvalResult {
    private final Object value;
    private boolean returned;
    private boolean broken;
    private boolean continued;

    // Made from a call's result, it takes the value alone: the marks stay inside the function.
    public EvalResult(Object value) {
        this.value = value instanceof EvalResult ? ((EvalResult) value).value : value;
    }

    public Object getValue() {
        return value;
    }

    public void setReturned(boolean returned) {
        this.returned = returned;
    }

    public EvalResult withReturned(boolean returned) {
        setReturned(returned);
        return this;
    }

    public boolean isReturned() {
        return returned;
    }

    public void markBreak() {
        broken = true;
    }

    public boolean isBreak() {
        return broken;
    }

    public void markContinue() {
        continued = true;
    }

    public boolean isContinue() {
        return continued;
    }

    // A Boolean counts as itself, null as false, any other value as true.
    public boolean isTrue() {
        return value instanceof Boolean ? (Boolean) value : value != null;
    }
}
