package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Lists the instance fields of a class whose names match given patterns.
 */
public final class FieldScanner {

    private FieldScanner() {
    }

    /**
     * The non-static fields declared by the class and, when inherited is set, by its superclasses
     * up to maxLevels levels (-1: all). With no patterns every field is taken, else those whose
     * name matches one of the regular expressions.
     */
    public static Field[] scan(Class<?> clazz, boolean inherited, int maxLevels, List<String> patterns) {
        List<Field> result = new ArrayList<Field>();
        int level = 0;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass(), level++) {
            if (level > 0 && (!inherited || (maxLevels >= 0 && level > maxLevels))) {
                break;
            }
            Field[] declared;
            try {
                declared = c.getDeclaredFields();
            } catch (Throwable t) {
                continue;
            }
            for (Field field : declared) {
                if (!Modifier.isStatic(field.getModifiers()) && matches(field.getName(), patterns)) {
                    result.add(field);
                }
            }
        }
        return result.toArray(new Field[0]);
    }

    private static boolean matches(String name, List<String> patterns) {
        if (patterns == null || patterns.isEmpty()) {
            return true;
        }
        for (String pattern : patterns) {
            if (Pattern.matches(pattern, name)) {
                return true;
            }
        }
        return false;
    }
}
