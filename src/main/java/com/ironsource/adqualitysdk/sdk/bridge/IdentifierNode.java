package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public final class IdentifierNode extends Expression {
    private static int stateOne;
    private static int stateTwo;

    static {
        stateOne = 1;
        stateTwo = 0;
    }

    private String name;

    public IdentifierNode(String name, ExpressionContext context) {
        super(context);
        this.name = StringCodec.decode(name);
    }

    @Override
    public final boolean equals(Object obj) {
        int state = (stateTwo + 113) % 128;
        stateOne = state;
        if (this == obj) {
            state += 75;
            stateTwo = state % 128;
            return state % 2 == 0;
        }
        if (obj != null && IdentifierNode.class == obj.getClass()) {
            IdentifierNode identifierNode = (IdentifierNode) obj;
            String str = this.name;
            String str2 = identifierNode.name;
            if (str != null) {
                return str.equals(str2);
            }
            if (str2 == null) {
                stateTwo = (stateOne + 57) % 128;
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int state = stateTwo + 11;
        stateOne = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        String str = this.name;
        if (str != null) {
            int hashCode = str.hashCode();
            int next = stateOne + 107;
            stateTwo = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return hashCode;
        }
        return 0;
    }

    @Override
    public final String toString() {
        int state = stateOne + 109;
        stateTwo = state % 128;
        String str;
        if (state % 2 != 0) {
            str = this.name;
            int unused = 83 / 0;
        } else {
            str = this.name;
        }
        return str;
    }

    @Override
    public final EvalResult evaluate(Scope scope, ActivityMonitor activityMonitor) {
        EvalResult evalResult = new EvalResult(activityMonitor.getScope().lookup(StringUtils.removeSuffix(this.name, decodeString(6 - (ViewConfiguration.getDoubleTapTimeout() >> 16), false, 153 - android.os.Process.getGidForName(""), 5 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), "\u0003\f\u0001\u0013\u0013\uffce").intern())));
        int state = stateOne + 87;
        stateTwo = state % 128;
        if (state % 2 != 0) {
            int unused = 13 / 0;
        }
        return evalResult;
    }
    private static int decodeBase = 58;

    // Decodes an obfuscated string constant: shifts each char, then optionally rotates and reverses the result.
    private static String decodeString(int length, boolean reverse, int offset, int rotation, String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        synchronized (DecodeStateE.lock) {
            char[] decoded = new char[length];
            DecodeStateE.index = 0;
            while (DecodeStateE.index < length) {
                DecodeStateE.current = source[DecodeStateE.index];
                decoded[DecodeStateE.index] = (char) (DecodeStateE.current + offset);
                decoded[DecodeStateE.index] -= decodeBase;
                DecodeStateE.index++;
            }
            if (rotation > 0) {
                DecodeStateE.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - DecodeStateE.shift, DecodeStateE.shift);
                System.arraycopy(copy, DecodeStateE.shift, decoded, 0, length - DecodeStateE.shift);
            }
            if (reverse) {
                char[] reversed = new char[length];
                DecodeStateE.index = 0;
                while (DecodeStateE.index < length) {
                    reversed[DecodeStateE.index] = decoded[length - DecodeStateE.index - 1];
                    DecodeStateE.index++;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }
}
