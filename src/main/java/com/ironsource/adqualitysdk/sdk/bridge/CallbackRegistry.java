package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Keeps the callbacks that scripts register alive (listeners elsewhere may hold them only weakly)
 * until they are unregistered.
 */
public final class CallbackRegistry {
    private static final CallbackRegistry INSTANCE = new CallbackRegistry();

    private final Set<Invocable> callbacks = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<Invocable, Boolean>()));

    private CallbackRegistry() {
    }

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Invocable callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void unregister(Invocable callback) {
        callbacks.remove(callback);
    }

    public boolean isRegistered(Invocable callback) {
        return callbacks.contains(callback);
    }
}
