package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A statement of a script tree: run against a scope and a session, it gives a result that may
 * carry a return, break or continue mark.
 */
public abstract class Statement {

    public abstract EvalResult resolve(Scope scope, ActivityMonitor session);
}
