package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Joins a script's call by name to Java: first to a public method of that name in one of the
 * native function libraries, then to the call's first argument, the target.
 */
public final class ObjectAccessor {
    private final Object[] libraries;

    public ObjectAccessor(Object... libraries) {
        this.libraries = libraries;
    }

    public Object access(ActivityMonitor session, String name, List<Object> args, Scope scope) {
        try {
            InvocationTargetException unread = null;
            for (Object library : libraries) {
                for (Method method : library.getClass().getDeclaredMethods()) {
                    Object[] parameters = bind(method, session, args, scope);
                    if (method.getName().equals(name) && parameters != null) {
                        try {
                            return method.invoke(library, parameters);
                        } catch (InvocationTargetException e) {
                            if (!(e.getCause() instanceof ClassCastException)) {
                                throw e;
                            }
                            // it can't read these arguments: another library's function of this name may
                            unread = e;
                        }
                    }
                }
            }
            if (unread != null) {
                throw unread;
            }
            if (args.isEmpty() || args.get(0) == null) {
                return null;
            }
            Object target = args.get(0);
            List<Object> rest = args.subList(1, args.size());
            if (target instanceof Invocable) {
                return ((Invocable) target).invoke(name, rest, session.getCallback());
            }
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == rest.size()) {
                    try {
                        Method publicMethod = declaredPublicly(target.getClass(), method);
                        return (publicMethod != null ? publicMethod : method).invoke(target, rest.toArray());
                    } catch (IllegalArgumentException e) {
                        // an overload that takes other types may follow
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(session.getTag(), name, e);
        }
        return null;
    }

    // The method as a public class or interface declares it: only through such a type may
    // reflection call a public method of a class that is not public.
    private static Method declaredPublicly(Class<?> type, Method method) {
        if (Modifier.isPublic(type.getModifiers())) {
            try {
                return type.getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
        for (Class<?> face : type.getInterfaces()) {
            Method found = declaredPublicly(face, method);
            if (found != null) {
                return found;
            }
        }
        return type.getSuperclass() != null ? declaredPublicly(type.getSuperclass(), method) : null;
    }

    // A library function takes the session, the argument list and the scope, in the order and
    // number that its parameters ask; any other public method is no function.
    private static Object[] bind(Method method, ActivityMonitor session, List<Object> args, Scope scope) {
        if (!Modifier.isPublic(method.getModifiers())) {
            return null;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] parameters = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == ActivityMonitor.class) {
                parameters[i] = session;
            } else if (types[i] == List.class) {
                parameters[i] = args;
            } else if (types[i] == Scope.class) {
                parameters[i] = scope;
            } else {
                return null;
            }
        }
        return parameters;
    }
}
