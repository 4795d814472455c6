package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ironsource.adapters.facebook.banner.ModMath;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class ReflectFunctions extends ArgReader {

    private static int currentState;
    private static int previousState = 1;
    private static char scrambleKey = '\u0004';
    private static char[] alphabet = {};

    public static boolean hasMethod(List<Object> args) {
        currentState = (previousState + 105) % 128;
        if (ReflectionHelper.findMethod(getArg(args, 0, Object.class), getArg(args, 1, String.class), getArg(args, 2, List.class)) != null) {
            previousState = (currentState + 37) % 128;
            return true;
        }
        return false;
    }

    public static Class arrayClassOf(List<Object> args) {
        previousState = (currentState + 39) % 128;
        Class cls = Array.newInstance(getArg(args, 0, Class.class), 0).getClass();
        int state = currentState + 97;
        previousState = state % 128;
        if (state % 2 == 0) {
            int unused = 27 / 0;
        }
        return cls;
    }

    public static Object invokeMethod(ActivityMonitor monitor, List<Object> args) {
        Class cls = getArg(args, 0, Class.class);
        List constructorArgs = new ArrayList();
        if (args.size() > 1) {
            constructorArgs = getArg(args, 1, List.class);
        }
        List typeList = null;
        if (args.size() > 2) {
            previousState = (currentState + 61) % 128;
            typeList = getArg(args, 2, List.class);
        }
        Exception error;
        if (typeList != null) {
            int state = currentState + 101;
            previousState = state % 128;
            try {
                Class[] parameterTypes = new Class[typeList.size()];
                typeList.toArray(parameterTypes);
                Object result = ReflectionHelper.newInstance(cls, constructorArgs, parameterTypes);
                if (state % 2 != 0) {
                    return result;
                }
                int unused = 88 / 0;
                return result;
            } catch (Exception e) {
                error = e;
            }
        } else {
            try {
                return ReflectionHelper.newInstance(cls, constructorArgs);
            } catch (Exception e2) {
                error = e2;
            }
        }
        String tag = monitor.getTag();
        String message = decodeText(67 - AndroidCharacter.getMirror('0'), (byte) (Long.compare(SystemClock.elapsedRealtime(), 0L) + 55), "").intern()
                + cls.getName()
                + decodeText((ViewConfiguration.getFadingEdgeLength() >> 16) + 11, (byte) (Drawable.resolveOpacity(0, 0) + 81), "").intern()
                + constructorArgs;
        String suffix = "";
        if (typeList != null) {
            suffix = decodeText(12 - MotionEvent.axisFromString(""), (byte) (TextUtils.indexOf("", "", 0) + 53), "").intern() + typeList;
        } else {
            currentState = (previousState + 73) % 128;
        }
        Logger.logError(tag, message + suffix, error);
        return null;
    }

    public static char toChar(List<Object> args) {
        currentState = (previousState + 73) % 128;
        char c = (char) getArg(args, 0, Number.class).intValue();
        int state = currentState + 101;
        previousState = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return c;
    }

    // Decodes an obfuscated string literal.
    private static String decodeText(int i, byte offset, String str) {
        char toCharArray[] = str != null ? str.toCharArray() : null;
        String result;
        synchronized (DecodeState.lock) {
            char ALTChar[] = alphabet;
            char key = scrambleKey;
            char decoded[] = new char[i];
            if ((i % 2) != 0) {
                i--;
                decoded[i] = (char)(toCharArray[i] - offset);
            }
            if(i > 1){
                DecodeState.index = 0;
                while (DecodeState.index < i){
                    DecodeState.first = toCharArray[DecodeState.index];
                    DecodeState.second = toCharArray[DecodeState.index + 1];
                    if (DecodeState.first == DecodeState.second){
                        decoded[DecodeState.index] = (char)(DecodeState.first - offset);
                        decoded[DecodeState.index + 1] = (char)(DecodeState.second - offset);
                    } else {
                        DecodeState.row1 = DecodeState.first / key;
                        DecodeState.col1 = DecodeState.first % key;
                        DecodeState.row2 = DecodeState.second / key;
                        DecodeState.col2 = DecodeState.second % key;
                        if(DecodeState.col1 == DecodeState.col2){
                            DecodeState.row1 = ModMath.mod(DecodeState.row1, key, 1, key);
                            DecodeState.row2 = ModMath.mod(DecodeState.row2, key, 1, key);
                            int letterIndex1 = DecodeState.row1 * key + DecodeState.col1;
                            int letterIndex2 = DecodeState.row2 * key + DecodeState.col2;
                            decoded[DecodeState.index] = ALTChar[letterIndex1];
                            decoded[DecodeState.index + 1] = ALTChar[letterIndex2];
                        } else if(DecodeState.row1 == DecodeState.row2){
                            DecodeState.col1 = ModMath.mod(DecodeState.col1, key, 1, key);
                            DecodeState.col2 = ModMath.mod(DecodeState.col2, key, 1, key);
                            int letterIndex1 = DecodeState.row1 * key + DecodeState.col1;
                            int letterIndex2 = DecodeState.row2 * key + DecodeState.col2;
                            decoded[DecodeState.index] = ALTChar[letterIndex1];
                            decoded[DecodeState.index + 1] = ALTChar[letterIndex2];
                        } else {
                            int letterIndex1 = DecodeState.row1 * key + DecodeState.col2;
                            int letterIndex2 = DecodeState.row2 * key + DecodeState.col1;
                            decoded[DecodeState.index] = ALTChar[letterIndex1];
                            decoded[DecodeState.index + 1] = ALTChar[letterIndex2];
                        }
                    }
                    DecodeState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }
}
