/*
 * An expression that reads a named field from the value of a target expression. evaluate computes
 * the target first and then resolves the name: through ActivityMonitor.lookup when the value is an
 * ActivityMonitor, and through Java reflection otherwise. Any reflection failure yields a null
 * result rather than an exception. equals and hashCode use both the target and the name, and the
 * static counters are shared across instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.Gravity;

public final class FieldAccessNode extends Expression {
    private static int stateOne;
    private static int stateTwo;

    static {
        stateOne = 1;
        stateTwo = 0;
    }

    private Expression target;
    /**
     * fieldName is used as given, both as the lookup key and as the reflected field name.
     */
    private String fieldName;

    public FieldAccessNode(Expression target, String fieldName, ExpressionContext context) {
        super(context);
        this.target = target;
        this.fieldName = fieldName;
    }

    @Override
    public final boolean equals(Object obj) {
        int state = (stateOne + 43) % 128;
        stateTwo = state;
        if (this == obj) {
            state += 11;
            stateOne = state % 128;
            return true;
        }
        if (obj == null) {
            return false;
        }
        state += 61;
        stateOne = state % 128;
        if (state % 2 == 0) {
            Class<?> objClass = obj.getClass();
            int unused = 74 / 0;
            // An exact class check; since the class is final, this is the same as an instanceof
            // test apart from null.
            if (FieldAccessNode.class != objClass) {
                return false;
            }
        } else if (FieldAccessNode.class != obj.getClass()) {
            return false;
        }
        FieldAccessNode fieldAccessNode = (FieldAccessNode) obj;
        Expression expressionNode = this.target;
        if (expressionNode != null) {
            int next = stateTwo + 91;
            stateOne = next % 128;
            if (next % 2 == 0) {
                expressionNode.equals(fieldAccessNode.target);
                throw null;
            }
            if (!expressionNode.equals(fieldAccessNode.target)) {
                return false;
            }
        } else if (fieldAccessNode.target != null) {
            return false;
        }
        String str = this.fieldName;
        String str2 = fieldAccessNode.fieldName;
        // Null-safe name comparison: two null names count as equal.
        if (str != null) {
            return str.equals(str2);
        }
        if (str2 == null) {
            stateTwo = (stateOne + 61) % 128;
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Expression expressionNode = this.target;
        int hashCode;
        if (expressionNode != null) {
            hashCode = expressionNode.hashCode();
        } else {
            stateTwo = (stateOne + 15) % 128;
            hashCode = 0;
        }
        String str = this.fieldName;
        // Standard 31-multiplier combine; for example, a target hash of 3 and the name "a"
        // (hashCode 97) give 3 * 31 + 97 = 190.
        int result = (hashCode * 31) + (str != null ? str.hashCode() : 0);
        int state = stateTwo + 73;
        stateOne = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final String toString() {
        // TextUtils.indexOf("", '0') returns -1, so the mask char is -1 - (-1) = 0; decodeKey
        // holds one entry, so start plus length must not exceed 1.
        String str = this.target.toString() + decryptChars((char) (-1 - TextUtils.indexOf("", '0')), 1 - TextUtils.indexOf("", "", 0, 0), Gravity.getAbsoluteGravity(0, 0)).intern() + this.fieldName;
        int state = stateTwo + 9;
        stateOne = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return str;
    }

    @Override
    public final EvalResult evaluate(Scope scope, ActivityMonitor activityMonitor) {
        int state = stateTwo + 11;
        stateOne = state % 128;
        if (state % 2 == 0) {
            boolean isMonitor = this.target.evaluate(scope, activityMonitor).getValue() instanceof ActivityMonitor;
            throw null;
        }
        // The target is re-evaluated on every call, so no value is cached between evaluations.
        Object value = this.target.evaluate(scope, activityMonitor).getValue();
        if (value instanceof ActivityMonitor) {
            EvalResult evalResult = new EvalResult(((ActivityMonitor) value).lookup(this.fieldName));
            int next = stateTwo + 91;
            stateOne = next % 128;
            if (next % 2 == 0) {
                int unused = 10 / 0;
            }
            return evalResult;
        }
        try {
            // getDeclaredField sees only fields declared on the value's own runtime class, not
            // inherited ones. A non-public field throws on get, and a null value throws on
            // getClass; all of these are caught and become a null result.
            return new EvalResult(value.getClass().getDeclaredField(this.fieldName).get(value));
        } catch (Exception unused) {
            return new EvalResult(null);
        }
    }
    private static char[] decodeKey = {46};
    private static long decodeSeed = 1282553455005189881L;

    // Decodes an obfuscated string constant by XOR-ing table chars with a position-dependent key.
    private static String decryptChars(char c, int length, int start) {
        // DecoderStateD.index is static and shared, so the loop runs under the lock to keep
        // concurrent decodes from interleaving.
        synchronized (DecoderStateD.lock) {
            char[] decrypted = new char[length];
            DecoderStateD.index = 0;
            while (DecoderStateD.index < length) {
                // Each output char is the key entry XOR (index * decodeSeed) XOR c, truncated to
                // 16 bits; at index 0 the seed term is 0, so the first char depends only on the
                // key entry and c.
                decrypted[DecoderStateD.index] = (char) (((decodeKey[start + DecoderStateD.index]) ^ (DecoderStateD.index * decodeSeed)) ^ c);
                DecoderStateD.index++;
            }
            return new String(decrypted);
        }
    }
}
