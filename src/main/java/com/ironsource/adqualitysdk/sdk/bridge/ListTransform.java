/*
 * Applies a callable to each element of a list, and either collects each call's value (mapList) or
 * keeps the elements whose call result is true (filterList). Both read the list at argument 0 and
 * the callable at argument 1. An optional ActivityMonitor at argument 2 replaces the caller as the
 * scope and target of each call, and later arguments are passed after the element. On an
 * exception, both log an error under the monitor's tag and return the input list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class ListTransform extends ArgReader {

    private static int currentState = 1;
    private static int previousState = 0;
    private static long decodeKey = -8606131974896934398L;

    /**
     * Delegates to mapList with the same monitor and arguments.
     */
    public final Object runMap(ActivityMonitor monitor, List<Object> args) {
        int state = currentState + 59;
        previousState = state % 128;
        Object mapped = null;
        if ((state % 2) != 0) {
            mapList(monitor, args);
            int unused = 5 / 0;
        } else {
            mapped = mapList(monitor, args);
        }
        int next = previousState + 5;
        currentState = next % 128;
        if ((next % 2) == 0) {
            throw null;
        }
        return mapped;
    }

    public final Object mapList(ActivityMonitor monitor, List<Object> args) {
        // This is read before the try so that the catch block can return the input list as the
        // fallback.
        List arg = getArg(args, 0, List.class);

        try {
            Callable callable = getArg(args, 1, Callable.class);
            // These are the extra call arguments. Each element is put at index 0 for its call and
            // removed afterwards, so the same list is reused. For example, with list [a, b] and
            // extras [x], the calls get [a, x] and then [b, x].
            List arrayList = new ArrayList();
            ActivityMonitor target = monitor;
            if (args.size() > 2) {
                currentState = (previousState + 115) % 128;
                // When argument 2 is not a monitor, every argument from index 2 on becomes an
                // extra call argument.
                if (!hasArg(args, 2, ActivityMonitor.class)) {
                    arrayList = subList(args, 2);
                } else {
                    int state = previousState + 97;
                    currentState = state % 128;
                    target = getArg(args, 2, ActivityMonitor.class);
                    if (args.size() > ((state % 2) == 0 ? 4 : 3)) {
                        int next = previousState + 3;
                        currentState = next % 128;
                        if ((next % 2) == 0) {
                            arrayList = subList(args, 2);
                        } else {
                            arrayList = subList(args, 3);
                        }
                    }
                }
            }
            List list = new ArrayList();
            for (int i = 0; i < arg.size(); i++) {
                currentState = (previousState + 87) % 128;
                arrayList.add(0, arg.get(i));
                // Results are collected in the same order as the input elements.
                list.add(callable.call(target.getScope(), target, arrayList).getValue());
                arrayList.remove(0);
            }
            return list;
        } catch (Exception e) {
            // Any result built so far is discarded, and the caller gets the original list back.
            Logger.logError(monitor.getTag(), decodeText("", TextUtils.indexOf("", '0') + 1).intern(), e);
            return arg;
        }
    }

    public final Object filterList(ActivityMonitor monitor, List<Object> args) {
        List arg = getArg(args, 0, List.class);
        try {
            Callable callable = getArg(args, 1, Callable.class);
            List arrayList = new ArrayList();
            ActivityMonitor target = monitor;
            if (args.size() > 2) {
                int state = currentState + 39;
                previousState = state % 128;
                boolean hasTarget = (state % 2) != 0
                        ? hasArg(args, 3, ActivityMonitor.class)
                        : hasArg(args, 2, ActivityMonitor.class);
                // When there is no monitor, the calls keep using the caller's monitor, and the
                // trailing arguments start at index 2.
                if (!hasTarget) {
                    arrayList = subList(args, 2);
                } else {
                    target = getArg(args, 2, ActivityMonitor.class);
                    if (args.size() > 3) {
                        arrayList = subList(args, 3);
                        currentState = (previousState + 123) % 128;
                    }
                }
            }
            List list = new ArrayList();
            for (int i = 0; i < arg.size(); i++) {
                arrayList.add(0, arg.get(i));
                // An element is kept only when its call result reports true. The kept element is
                // the original value, not the call result.
                if (callable.call(target.getScope(), target, arrayList).isTrue()) {
                    currentState = (previousState + 109) % 128;
                    list.add(arg.get(i));
                }
                arrayList.remove(0);
            }
            return list;
        } catch (Exception e) {
            Logger.logError(monitor.getTag(), decodeText("", ViewConfiguration.getEdgeSlop() >> 16).intern(), e);
            // As in mapList, a failure anywhere in the loop returns the unfiltered input.
            return arg;
        }
    }

    // Decodes an obfuscated string literal.
    private static String decodeText(String str, int offset){
        char[] chars = str != null ? str.toCharArray() : null;
        // XorCipher's static pos and offset are shared by all callers, so the lock keeps
        // concurrent decodes from interleaving.
        synchronized (XorCipher.lock){
            char[] expandedKey = XorCipher.transform(decodeKey,chars,offset);
            XorCipher.pos = 4;
            while (XorCipher.pos < expandedKey.length){
                XorCipher.offset = XorCipher.pos - 4;
                expandedKey[XorCipher.pos] = (char)(expandedKey[XorCipher.pos] ^ expandedKey[XorCipher.pos % 4] ^ (XorCipher.offset * decodeKey));
                XorCipher.pos++;
            }
            // The first four characters are left out of the result. They only serve as key
            // material that is XORed into each later character.
            return new String(expandedKey,4,expandedKey.length - 4);
        }
    }
}
