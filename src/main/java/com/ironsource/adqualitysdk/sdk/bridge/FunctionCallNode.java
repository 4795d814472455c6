package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunctionCallNode extends Expression {
    private static int stateOne;
    private static int stateTwo;

    static {
        stateOne = 1;
        stateTwo = 0;
    }

    private String name;
    private Expression[] args;

    public FunctionCallNode(String name, List<Expression> args, ExpressionContext context) {
        super(context);
        this.name = StringCodec.decode(name);
        this.args = new Expression[args.size()];
        args.toArray(this.args);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            stateOne = (stateTwo + 125) % 128;
            return true;
        }
        if (obj != null) {
            int state = stateOne + 7;
            stateTwo = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            if (getClass() == obj.getClass()) {
                FunctionCallNode functionCallNode = (FunctionCallNode) obj;
                if (this.name.equals(functionCallNode.name)) {
                    return Arrays.equals(this.args, functionCallNode.args);
                }
                stateTwo = (stateOne + 87) % 128;
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int state = stateTwo;
        int next = state + 31;
        int mixed = next % 128;
        stateOne = mixed;
        if (next % 2 == 0) {
            throw null;
        }
        String str = this.name;
        int hashCode;
        if (str != null) {
            state += 105;
            stateOne = state % 128;
            hashCode = str.hashCode();
        } else {
            mixed += 71;
            stateTwo = mixed % 128;
            hashCode = 0;
        }
        return ((hashCode * 31) + Arrays.hashCode(this.args));
    }

    @Override
    public String toString() {
        stateOne = (stateTwo + 43) % 128;
        String format = format(this.args);
        int state = stateTwo + 83;
        stateOne = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return format;
    }

    public String format(Object[] values) {
        StringBuilder builder = new StringBuilder().append(this.name).append(decryptString((char) (Gravity.getAbsoluteGravity(0, 0) + 5741), "\u0000\u0000\u0000\u0000", "\u12cd\ufa0d\u6dcf\ua116", -805696238 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "\u5883").intern()).append(Expression.joinArgs(values));
        String combined = builder.append(decryptString((char) (ExpandableListView.getPackedPositionType(0L) + 38767), "\u0000\u0000\u0000\u0000", "\u1292\u81cf\u6fbe\uf797", View.combineMeasuredStates(0, 0) - 1098789102, "\u162e")).toString();
        int state = stateOne + 13;
        stateTwo = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return combined;
    }

    public final String getName() {
        int state = stateTwo + 33;
        stateOne = state % 128;
        String str;
        if (state % 2 == 0) {
            str = this.name;
            int unused = 13 / 0;
        } else {
            str = this.name;
        }
        return str;
    }

    public final List<Object> evaluateArgs(Scope scope, ActivityMonitor activityMonitor) {
        ArrayList<Object> arrayList = new ArrayList<>();
        Expression[] elements = this.args;
        int length = elements.length;
        stateTwo = (stateOne + 75) % 128;
        for (int i = 0; i < length; i++) {
            stateTwo = (stateOne + 57) % 128;
            arrayList.add(elements[i].evaluate(scope, activityMonitor).getValue());
        }
        return arrayList;
    }

    public final Expression[] getArgs() {
        stateTwo = (stateOne + 77) % 128;
        Expression[] elements = this.args;
        stateOne = (stateTwo + 117) % 128;
        return elements;
    }

    private static long decodeMask;
    private static int decodeKey;
    private static char decodeSeed = '\u708a';

    // Decodes an obfuscated string constant with a rolling key derived from the key and seed chars.
    private static String decryptString(char mask, String seed, String keys, int offset, String encoded) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] keyChars = keys != null ? keys.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        synchronized (DecodeStateF.lock) {
            char[] keyState = (char[]) keyChars.clone();
            char[] seedState = (char[]) seedChars.clone();
            keyState[0] = (char) (mask ^ keyState[0]);
            seedState[2] += (char) offset;
            int length = encodedChars.length;
            char[] decoded = new char[length];
            DecodeStateF.index = 0;
            while (true) {
                int index = DecodeStateF.index;
                if (index >= length) {
                    return new String(decoded);
                }
                int index2 = (index + 2) % 4;
                int index3 = (index + 3) % 4;
                int product = keyState[index % 4] * 32718;
                char carry = seedState[index2];
                char next = (char) ((product + carry) % 65535);
                DecodeStateF.tmp = next;
                seedState[index3] = (char) ((keyState[index3] * 32718 + carry) / 65535);
                keyState[index3] = next;
                int current = DecodeStateF.index;
                decoded[current] = (char) (next ^ encodedChars[current] ^ decodeMask ^ decodeKey ^ decodeSeed);
                DecodeStateF.index = current + 1;
            }
        }
    }

    @Override
    public EvalResult evaluate(Scope scope, ActivityMonitor activityMonitor) {
        int state = stateTwo + 61;
        stateOne = state % 128;
        List<Object> evaluateArgs = evaluateArgs(scope, activityMonitor);
        String name = getName();
        char alpha;
        if (state % 2 == 0) {
            alpha = (char) (25264 - Color.alpha(1));
        } else {
            alpha = (char) (Color.alpha(0) + 13834);
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (name.equals(decryptString(alpha, "\u0000\u0000\u0000\u0000", "\u9749\u0dac\u0ae1\u0d36", -519197544 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)), "\u8ee5\u1131\uc513").intern())) {
            ErrorLogger.log(decryptString((char) (11633 - (byte) KeyEvent.getModifierMetaStateMask()), "\u0000\u0000\u0000\u0000", "\u98f7\ud016\u7205\u522d", Color.argb(0, 0, 0, 0), "\u167c\u9c44\ube57\u7e4d").intern() + activityMonitor.getTag(), String.valueOf(evaluateArgs.get(0)));
            EvalResult evalResult = new EvalResult(null);
            stateOne = (stateTwo + 7) % 128;
            return evalResult;
        }
        try {
            EvalResult result = ((BridgeFunction) scope.lookup(getName())).call(scope, activityMonitor, evaluateArgs);
            return new EvalResult(result);
        } catch (Exception unused) {
            if (activityMonitor.getFunctions().find(getName()) != null) {
                return activityMonitor.getFunctions().find(getName()).call(scope, activityMonitor, evaluateArgs).withReturned(false);
            }
            ObjectAccessor accessor = activityMonitor.getAccessor();
            String name2 = getName();
            activityMonitor.reset();
            return new EvalResult(accessor.access(activityMonitor, name2, evaluateArgs, scope));
        }
    }
}
