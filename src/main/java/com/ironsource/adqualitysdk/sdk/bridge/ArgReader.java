package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the arguments that a script passes to a native function.
 */
public class ArgReader {

    // The value at index, cast to the class asked for.
    public static <T> T getArg(List<Object> args, int index, Class<T> type) {
        return type.cast(args.get(index));
    }

    // A new list of the arguments from index on.
    public static List<Object> subList(List<Object> args, int index) {
        return new ArrayList<Object>(args.subList(Math.min(index, args.size()), args.size()));
    }

    // Whether the value at index is of the class asked for.
    public static boolean hasArg(List<Object> args, int index, Class<?> type) {
        return index < args.size() && type.isInstance(args.get(index));
    }
}
