/*
 * Statement that wraps one expression. Resolving it evaluates that expression and returns the
 * result unchanged, or returns a null-valued result when there is no expression. Equality and
 * hashing follow the wrapped expression. toString appends a decoded suffix to the expression, or
 * gives a decoded placeholder when there is none. The decoder runs 16 rounds over char pairs with
 * four char keys and shares its index in CharPairCipher under that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public class ExpressionStatementNode extends Statement {
    private static int sequence;
    private static int step = 1;
    private static char keyA = '\u5bb1';
    private static char keyB = '\u6adc';
    private static char keyC = '\u4706';
    private static char keyD = '\u06cc';
    
    /**
     * May be null; each method that uses it checks for that first.
     */
    private Expression inner;

    public ExpressionStatementNode(Expression expression) {
        this.inner = expression;
    }

    private static String decode(String value, int len) {
        char[] chars = value != null ? value.toCharArray() : null;
        synchronized (CharPairCipher.lock) {
            char[] output = new char[chars.length];
            CharPairCipher.index = 0;
            char[] temp = new char[2];
            
            // Reads two chars per step, so the input must have an even length.
            while (CharPairCipher.index < chars.length) {
                temp[0] = chars[CharPairCipher.index];
                temp[1] = chars[CharPairCipher.index + 1];
                int sum = 58224;
                
                for (int round = 0; round < 16; round++) {
                    temp[1] -= (char) ((temp[0] + sum ^ (temp[0] << 4) + keyC ^ (temp[0] >>> 5) + keyB));
                    temp[0] -= ((temp[1] + sum ^ (temp[1] << 4) + keyA ^ (temp[1] >>> 5) + keyD));
                    sum -= 40503;
                }
                
                output[CharPairCipher.index] = temp[0];
                output[CharPairCipher.index + 1] = temp[1];
                CharPairCipher.index += 2;
            }
            // Keeps only the first len chars of the decoded pairs.
            return new String(output, 0, len);
        }
    }

    @Override
    public boolean equals(Object obj) {
        step = (sequence + 59) % 128;
        if (this == obj) {
            sequence = (step + 21) % 128;
            return sequence % 2 != 0 ? false : true;            
        }
        
        // The classes must match exactly, so a subclass instance never equals a base-class
        // instance.
        if (obj != null && getClass() == obj.getClass()) {
            ExpressionStatementNode other = (ExpressionStatementNode) obj;
            // Two nodes are equal when their expressions are equal, or when neither has one.
            if (inner != null) return inner.equals(other.inner);
            if (other.inner == null) return true;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        int current = step;
        sequence = (current + 77) % 128;
        
        // Consistent with equals: nodes with equal expressions hash alike, and a node without one
        // hashes to 0.
        if (this.inner != null) return this.inner.hashCode();
        
        sequence = (current + 17) % 128;
        if ((current + 17) % 2 != 0) { int a = 16 / 0; }
        return 0;
    }

    @Override
    public String toString() {
        sequence = (step + 59) % 128;
        
        if (inner != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(inner);
            // len is 1 plus getPressedStateDuration() shifted right by 16, which is 1 for any
            // duration below 65536.
            String result = sb.append(decode("", 1 + (android.view.ViewConfiguration.getPressedStateDuration() >> 16))).toString();
            sequence = (step + 79) % 128;
            return result;
        } else {
            // Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216, so len comes to 1.
            return decode("", 16777217 + android.graphics.Color.rgb(0,0,0)).intern();
        }
    }

    public final Expression getInner() {
        step = (sequence + 23) % 128;
        Expression value = inner;
        sequence = (step + 37) % 128;
        return value;
    }

    @Override
    public EvalResult resolve(Scope scope, ActivityMonitor monitor) {
        step = (sequence + 31) % 128;
        
        if (inner != null) {
            // The inner result is returned as it is, so any return, break or continue mark reaches
            // the enclosing statement.
            return inner.evaluate(scope, monitor);
        }
        
        EvalResult result = new EvalResult(null);        
        step = (sequence + 53) % 128;
        return result;
    }
}
