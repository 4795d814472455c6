/*
 * Statement node for a conditional with an optional else branch. resolve evaluates condition once
 * and resolves exactly one branch, passing that branch's EvalResult back unchanged. equals and
 * hashCode compare and combine the three parts null-safely, and toString joins decoded pieces with
 * the parts, choosing pieces by whether each branch is a BlockNode. The static counters counter
 * and tally are rewritten by several methods and shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class IfNode extends Statement {
    /**
     * These counters are kept below 128; their parity chooses between paths in equals, hashCode
     * and toString.
     */
    private static int counter = 1;
    private static int tally;
    private static char[] keyChars = new char[0];
    /**
     * xorKey is mixed into each decoded char as pos * xorKey.
     */
    private static long xorKey = -6042884436482010907L;
    
    /**
     * condition and thenBranch are dereferenced by resolve and must be set; elseBranch may be
     * null.
     */
    private Expression condition;
    private Statement thenBranch;
    private Statement elseBranch;

    public IfNode(Expression condition, Statement thenBranch, Statement elseBranch) {
        this.condition = condition;
        this.thenBranch = thenBranch;
        this.elseBranch = elseBranch;
    }

    private static String decodeString(char key, int length, int offset) {
        // DecoderStateD.index is static, so the lock is held for the whole loop. Char pos is key
        // XOR pos*xorKey XOR keyChars[offset + pos], narrowed to a char; a length of 0 returns an
        // empty string without reading the table.
        synchronized (DecoderStateD.lock) {
            char[] result = new char[length];
            DecoderStateD.index = 0;
            while (DecoderStateD.index < length) {
                int pos = DecoderStateD.index;
                int payloadIndex = pos + offset;
                char maskedKey = key;
                long scaled = pos * xorKey;
                char payload = keyChars[payloadIndex];
                
                char decodedValue = (char) (maskedKey ^ scaled ^ payload);
                result[pos] = decodedValue;
                DecoderStateD.index = pos + 1;
            }
            return new String(result);
        }
    }

    /**
     * The nodes are equal when condition, thenBranch and elseBranch are pairwise equal, with two
     * nulls counting as equal, and the other object's class is exactly IfNode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null && IfNode.class == obj.getClass()) {
            IfNode other = (IfNode) obj;
            if (condition != null ? !condition.equals(other.condition) : other.condition != null) return false;
            if (thenBranch != null ? !thenBranch.equals(other.thenBranch) : other.thenBranch != null) {
                int code = tally + 87;
                counter = code % 128;
                if (code % 2 == 0) {
                    int unused = 8 / 0;
                }
                return false;
            }
            if (elseBranch != null) {
                boolean result = elseBranch.equals(other.elseBranch);
                int code = tally + 109;
                counter = code % 128;
                if (code % 2 == 0) {
                    throw null;
                }
                return result;
            }
            if (other.elseBranch == null) {
                counter = (tally + 91) % 128;
                return true;
            }
            return false;
        }
        int code = counter + 123;
        tally = code % 128;
        if (code % 2 != 0) {
            throw null;
        }
        return false;
    }

    /**
     * Multiplies by 31 between the three parts, using 0 for a null part. A condition hashing to 2,
     * a thenBranch hashing to 3 and no else give (2*31 + 3)*31 = 2015.
     */
    @Override
    public final int hashCode() {
        int hash = 0;
        if (condition != null) hash = condition.hashCode();
        hash *= 31;
        if (thenBranch != null) {
            tally = (counter + 51) % 128;
            if ((counter + 51) % 2 == 0) hash += thenBranch.hashCode();
            else { hash += thenBranch.hashCode(); int unused = 91 / 0; }
        }
        hash *= 31;
        if (elseBranch != null) {
            hash += elseBranch.hashCode();
            counter = (tally + 17) % 128;
        }
        return hash;
    }

    /**
     * The text is a decoded piece, condition, a decoded piece, a piece picked by whether
     * thenBranch is a BlockNode, and thenBranch itself. When elseBranch is set, it is followed by
     * a BlockNode-dependent piece, a fixed piece, another BlockNode-dependent piece and
     * elseBranch.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decodeString((char) (android.view.ViewConfiguration.getMaximumDrawingCacheSize() >> 24), android.text.TextUtils.indexOf("", "", 0) + 4, (int) (android.os.Process.myTid() >> 22)).intern());
        sb.append(condition);
        sb.append(decodeString((char) (27809 + (android.os.Process.getThreadPriority(0) + 20 >> 6)), 1 + (android.os.Process.getThreadPriority(0) + 20 >> 6), 4 - android.view.KeyEvent.keyCodeFromString("")).intern());
        
        // A BlockNode then-branch gets a different decoded piece before it than a single statement
        // does.
        if (this.thenBranch instanceof BlockNode) {
            counter = (tally + 39) % 128;
            if ((tally + 39) % 2 == 0) sb.append(decodeString((char) (26726 * android.text.TextUtils.indexOf("", 'f', 1)), -android.view.MotionEvent.axisFromString(""), 3 << android.view.View.getDefaultSize(0, 1)).intern());
            else sb.append(decodeString((char) (13922 - android.text.TextUtils.indexOf("", '0', 0)), -android.view.MotionEvent.axisFromString(""), 5 - android.view.View.getDefaultSize(0, 0)).intern());
        } else {
            float prob = android.view.ViewConfiguration.getScrollFriction();
            char key = (char) (42129 - (prob > 0.0f ? 1 : (prob == 0.0f ? 0 : -1)));
            int length = 1 - android.text.TextUtils.getTrimmedLength("");
            float complex = android.util.TypedValue.complexToFloat(0);
            sb.append(decodeString(key, length, 6 + (complex > 0.0f ? 1 : (complex == 0.0f ? 0 : -1))).intern());
        }
        
        sb.append(thenBranch);
        
        // Nothing is appended after thenBranch when there is no else branch.
        if (elseBranch != null) {
            int base = tally;
            int code = base + 63;
            counter = code % 128;
            if (code % 2 == 0) {
                throw null;
            }
            if (elseBranch instanceof BlockNode) {
                int next = base + 73;
                counter = next % 128;
                String part;
                if (next % 2 == 0) {
                    char key = (char) (16886 >>> android.graphics.ImageFormat.getBitsPerPixel(0));
                    android.view.ViewConfiguration.getKeyRepeatDelay();
                    part = decodeString(key, 0, 5 << android.view.View.resolveSize(1, 1));
                } else {
                    part = decodeString((char) (13922 - android.graphics.ImageFormat.getBitsPerPixel(0)), 1 - (android.view.ViewConfiguration.getKeyRepeatDelay() >> 16), 5 - android.view.View.resolveSize(0, 0));
                }
                sb.append(part.intern());
            } else {
                sb.append(decodeString((char) (42128 - (android.view.ViewConfiguration.getDoubleTapTimeout() >> 16)), 1 - (android.view.ViewConfiguration.getTouchSlop() >> 8), 6 - (android.view.ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern());
            }
            sb.append(decodeString((char) android.text.TextUtils.getTrimmedLength(""), 4 + (android.view.ViewConfiguration.getTouchSlop() >> 8), 7 + android.text.TextUtils.indexOf("", "", 0, 0)).intern());
            if (elseBranch instanceof BlockNode) {
                float length = android.graphics.PointF.length(0.0f, 0.0f);
                sb.append(decodeString((char) (13923 + (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1))), -android.text.TextUtils.lastIndexOf("", '0', 0, 0), 5 + (android.view.ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
            } else {
                sb.append(decodeString((char) (42128 - android.graphics.drawable.Drawable.resolveOpacity(0, 0)), 1 - (android.view.ViewConfiguration.getLongPressTimeout() >> 16), 6 + (android.view.KeyEvent.getMaxKeyCode() >> 16)).intern());
                counter = (tally + 13) % 128;
            }
            sb.append(elseBranch);
            tally = (counter + 77) % 128;
        }
        return sb.toString();
    }

    /**
     * A truthy condition returns thenBranch's result as is, so a break or return signalled inside
     * the branch reaches the enclosing statement.
     */
    @Override
    public final EvalResult resolve(Scope scope, ActivityMonitor monitor) {
        if (this.condition.evaluate(scope, monitor).isTrue()) { // If result is truthy
            tally = (counter + 111) % 128;
            return this.thenBranch.resolve(scope, monitor);
        }
        if (this.elseBranch != null) {
            counter = (tally + 83) % 128;
            return this.elseBranch.resolve(scope, monitor);
        }
        // With no else branch and a false condition the node yields Boolean.FALSE, whereas a
        // ForNode that ends normally yields a null value.
        return new EvalResult(Boolean.FALSE);
    }
}
