package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * A scope of a script: names and their values, with the enclosing scope behind it.
 */
public final class Scope {
    private final Scope parent;
    private final Map<String, Object> values = new HashMap<String, Object>();

    public Scope(Scope parent) {
        this.parent = parent;
    }

    public void define(String name, Object value) {
        values.put(name, value);
    }

    // The value of the nearest scope that defines the name, or null.
    public Object lookup(String name) {
        for (Scope scope = this; scope != null; scope = scope.parent) {
            if (scope.values.containsKey(name)) {
                return scope.values.get(name);
            }
        }
        return null;
    }

    // The function defined under the name, or null.
    public Callable find(String name) {
        Object value = lookup(name);
        return value instanceof Callable ? (Callable) value : null;
    }
}
