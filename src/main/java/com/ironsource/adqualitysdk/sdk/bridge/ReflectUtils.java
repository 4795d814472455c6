package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls methods by name for scripts, also non-public and inherited ones.
 */
public final class ReflectUtils {
    private static final Map<String, Method> METHODS = new ConcurrentHashMap<String, Method>();

    private ReflectUtils() {
    }

    /**
     * Calls the no-argument method that the callback names, declared by the class or a superclass,
     * on the instance (null for a static method). Gives back its result, or null when the call
     * fails; the failure goes to the callback.
     */
    public static Object invoke(Class<?> clazz, Object instance, MethodCallback callback) {
        try {
            String key = clazz.getName() + '#' + callback.getName();
            Method method = callback.isCached() ? METHODS.get(key) : null;
            if (method == null) {
                method = findMethod(clazz, callback.getName());
                if (callback.isCached()) {
                    METHODS.put(key, method);
                }
            }
            return method.invoke(instance);
        } catch (Throwable t) {
            callback.onError(t);
            return null;
        }
    }

    // Whether reflection may read the object's members (the platform can deny it).
    public static boolean check(Object target) {
        if (target == null) {
            return false;
        }
        try {
            target.getClass().getDeclaredFields();
            target.getClass().getDeclaredMethods();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static Method findMethod(Class<?> clazz, String name) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }
}
