package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A function that a script can call or hand on as a callback.
 */
public interface Callable {

    EvalResult invoke(Scope scope, ActivityMonitor session, List<Object> args);

    default EvalResult call(Scope scope, ActivityMonitor session, List<Object> args) {
        return invoke(scope, session, args);
    }
}
