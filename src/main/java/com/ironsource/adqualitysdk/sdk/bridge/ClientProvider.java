package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Finds a client held somewhere in an object's fields.
 */
public final class ClientProvider {
    private static ClientProvider instance;
    private final Factory factory = new Factory();

    private ClientProvider() {
    }

    public static synchronized ClientProvider getInstance() {
        if (instance == null) {
            instance = new ClientProvider();
        }
        return instance;
    }

    public final Factory getFactory() {
        return factory;
    }

    // Run before the fields of an object are read; the default search needs no setup.
    public final void prepare() {
    }

    public static final class Factory {

        /**
         * Searches breadth first from the root through the fields the provider gives, down to
         * maxDepth levels (at least one), and returns the first field the filter accepts, or null.
         */
        public final <T> ClientHolder<T> create(Object root, ClientFilter filter, FieldProvider provider,
                                                List<String> patterns, int maxDepth) {
            if (root == null) {
                return null;
            }
            Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
            ArrayDeque<Object> level = new ArrayDeque<Object>();
            level.add(root);
            seen.add(root);
            for (int depth = 0; depth < Math.max(1, maxDepth) && !level.isEmpty(); depth++) {
                ArrayDeque<Object> next = new ArrayDeque<Object>();
                for (Object owner : level) {
                    for (Field field : provider.getFields(owner)) {
                        Object value;
                        try {
                            field.setAccessible(true);
                            value = field.get(owner);
                        } catch (Throwable t) {
                            continue;
                        }
                        ClientHolder<T> holder = new ClientHolder<T>(owner, field, (T) value);
                        if (filter.matches(holder)) {
                            return holder;
                        }
                        if (value != null && !field.getType().isPrimitive() && !(value instanceof String) && seen.add(value)) {
                            next.add(value);
                        }
                    }
                }
                level = next;
            }
            return null;
        }
    }
}
