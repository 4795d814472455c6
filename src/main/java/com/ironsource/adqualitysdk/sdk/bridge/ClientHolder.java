package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;

/**
 * A client found by a field search: the object that holds it, the field and the value read.
 */
public final class ClientHolder<T> {
    private final Object owner;
    private final Field field;
    private final T client;

    public ClientHolder(Object owner, Field field, T client) {
        this.owner = owner;
        this.field = field;
        this.client = client;
    }

    public final Object getOwner() {
        return owner;
    }

    public final Field getField() {
        return field;
    }

    public final T getClient() {
        return client;
    }
}
