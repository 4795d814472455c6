package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * An object that a script calls by name; a callback chain is invoked whatever the name.
 */
public interface Invocable {

    default Object invoke(String name, List<Object> args, BridgeCallback callback) {
        invoke();
        return null;
    }

    default void invoke() {
    }
}
