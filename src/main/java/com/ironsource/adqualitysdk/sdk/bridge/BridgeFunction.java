package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A function of a script: its parameter names and its body.
 */
public final class BridgeFunction implements Callable {
    private final List<String> parameters;
    private final Statement body;

    public BridgeFunction(List<String> parameters, Statement body) {
        this.parameters = parameters;
        this.body = body;
    }

    // Runs the body in a new scope inside the given one, with each parameter bound to its
    // argument (null where the call passed none).
    @Override
    public EvalResult call(Scope scope, ActivityMonitor session, List<Object> args) {
        Scope local = new Scope(scope);
        for (int i = 0; i < parameters.size(); i++) {
            local.define(parameters.get(i), i < args.size() ? args.get(i) : null);
        }
        return session.run(body, local);
    }
}
