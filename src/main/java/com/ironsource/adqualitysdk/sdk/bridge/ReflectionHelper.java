package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reflection that scripts use: finding a method, creating an instance.
 */
final class ReflectionHelper {

    private ReflectionHelper() {
    }

    // The public method of the target (or of the target class) with that name and those
    // parameter types, or null.
    static Method findMethod(Object target, String name, List<Class> parameterTypes) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            return type.getMethod(name, parameterTypes.toArray(new Class[0]));
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    // A new instance made by the constructor with those parameter types.
    static Object newInstance(Class<?> type, List<Object> args, Class<?>[] parameterTypes) throws Exception {
        return type.getConstructor(parameterTypes).newInstance(args.toArray());
    }

    // A new instance made by the first public constructor that takes the arguments.
    static Object newInstance(Class<?> type, List<Object> args) throws Exception {
        for (Constructor<?> constructor : type.getConstructors()) {
            if (constructor.getParameterTypes().length == args.size()) {
                try {
                    return constructor.newInstance(args.toArray());
                } catch (IllegalArgumentException e) {
                    // another constructor may take these arguments
                }
            }
        }
        throw new NoSuchMethodException(type.getName());
    }
}
