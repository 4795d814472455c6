/*
 * A statement node that evaluates its inner expression the way an expression statement does, then
 * marks that result as returned. toString puts a text from decodeText before the inner
 * expression's own text, or gives a text from decodeText alone when there is no inner expression.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class ReturnNode extends ExpressionStatementNode {
    private static int step2 = 1;
    private static char keyA = '\u09b0';
    private static int index;

    private static char keyB2 = '\u66dd';
    private static char keyC2 = '\u38dd';
    private static char keyD2 = '\ub582';

    public ReturnNode(Expression expression) {
        super(expression);
    }

    /**
     * Rebuilds text two chars at a time: each pair goes through 16 rounds of shifts, additions and
     * XORs with the four key chars, and only the first len chars are kept. The CharPairCipher lock
     * guards CharPairCipher.index, the shared position used as the loop counter, so two threads
     * cannot move each other's position. The input must have an even number of chars, because each
     * step reads a pair.
     */
    private static String decodeText(String value, int len) {
        char[] chars = value != null ? value.toCharArray() : null;
        synchronized (CharPairCipher.lock) {
            char[] output = new char[chars.length];
            CharPairCipher.index = 0;
            char[] temp = new char[2];
            
            while (CharPairCipher.index < chars.length) {
                temp[0] = chars[CharPairCipher.index];
                temp[1] = chars[CharPairCipher.index + 1];
                int sum = 58224;
                
                for (int round = 0; round < 16; round++) {
                    temp[1] -= (char) ((temp[0] + sum ^ (temp[0] << 4) + keyA ^ (temp[0] >>> 5) + keyC2));
                    temp[0] -= ((temp[1] + sum ^ (temp[1] << 4) + keyD2 ^ (temp[1] >>> 5) + keyB2));
                    sum -= 40503;
                }
                
                output[CharPairCipher.index] = temp[0];
                output[CharPairCipher.index + 1] = temp[1];
                CharPairCipher.index += 2;
            }
            return new String(output, 0, len);
        }
    }

    @Override
    public final String toString() {
        int code = index + 91;
        step2 = code % 128;
        if (code % 2 == 0) {
            getInner();
            throw null;
        }
        
        if (getInner() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(decodeText("", 7 + (android.view.ViewConfiguration.getEdgeSlop() >> 16)).intern());
            sb.append(super.toString());
            String result = sb.toString();
            step2 = (index + 125) % 128;
            return result;
        } else {
            return decodeText("", 7 + (android.view.ViewConfiguration.getLongPressTimeout() >> 16)).intern();
        }
    }

    @Override
    public final EvalResult resolve(Scope scope, ActivityMonitor monitor) {
        index = (step2 + 51) % 128;
        // ExpressionStatementNode does the evaluation; this override only sets the returned flag
        // on the EvalResult it gets back, then returns that same object.
        EvalResult result = super.resolve(scope, monitor);
        result.setReturned(true);
        int code = index + 35;
        step2 = code % 128;
        if (code % 2 == 0) {
            throw null;
        }
        return result;
    }
}
