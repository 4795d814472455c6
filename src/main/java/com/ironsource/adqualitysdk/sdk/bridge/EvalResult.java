package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The value of a statement or expression, with the marks that a return, a break or a continue
 * sets for the statements around it.
 */
public final class EvalResult {
    private final Object value;
    private boolean returned;
    private boolean stopped;
    private boolean skipped;

    // Made from a call's result, it takes the value alone: the marks stay inside the function.
    public EvalResult(Object value) {
        this.value = value instanceof EvalResult ? ((EvalResult) value).value : value;
    }

    public Object getValue() {
        return value;
    }

    public Object value() {
        return getValue();
    }

    // The return mark.
    public void setFlagged(boolean flagged) {
        returned = flagged;
    }

    public EvalResult withFlag(boolean flagged) {
        setFlagged(flagged);
        return this;
    }

    public boolean hasValue() {
        return returned;
    }

    // The break mark.
    public void markStopped() {
        stopped = true;
    }

    public boolean stop() {
        return stopped;
    }

    // The continue mark.
    public void reset() {
        skipped = true;
    }

    public boolean halts() {
        return skipped;
    }

    // A Boolean counts as itself, null as false, any other value as true.
    public boolean isTrue() {
        return value instanceof Boolean ? (Boolean) value : value != null;
    }

    public boolean ok() {
        return isTrue();
    }

    public boolean isAccepted() {
        return isTrue();
    }

    public boolean asBoolean() {
        return isTrue();
    }

    public boolean toBoolean() {
        return isTrue();
    }
}
