package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A function that a script can call or hand on as a callback.
 */
public interface Callable {

    EvalResult call(Scope scope, ActivityMonitor session, List<Object> args);
}
