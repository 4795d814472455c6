/*
 * Resolving this node yields a fresh EvalResult with no value, marked as a break. A BlockNode
 * running it stops at that result and passes it up. toString builds its text through decodeString,
 * which shifts, rotates and optionally reverses chars under the DecoderStateA lock. The static
 * flag fields are shared by all instances and updated without locking.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class BreakNode extends Statement {

    /**
     * Counters kept in the range 0 to 127, updated on each resolve and toString.
     */
    private static int flagA = 1;
    private static int flagB;
    /**
     * Subtracted from every char that decodeString produces.
     */
    private static int mask = 129;

    /**
     * Each char becomes the input char plus mask2 minus mask, wrapped to 16 bits. The result is
     * then rotated by multiplier when that is positive, and reversed last when flag1 is set.
     */
    private static String decodeString(int len, boolean flag1, int mask2, int multiplier, String encoded) {
        char[] inputArray = encoded != null ? encoded.toCharArray() : null;

        // The working index lives in static fields of DecoderStateA, so the lock keeps concurrent
        // calls from sharing one position.
        synchronized (DecoderStateA.lock) {
            char[] output = new char[len];
            DecoderStateA.index = 0;
            
            while (DecoderStateA.index < len) {
                DecoderStateA.current = inputArray[DecoderStateA.index];
                output[DecoderStateA.index] = (char) (DecoderStateA.current + mask2);
                DecoderStateA.index++;
                // The index was already advanced, so index - 1 is the slot written just above.
                output[DecoderStateA.index - 1] = (char) (output[DecoderStateA.index - 1] - mask);
            }
            
            // Rotate the decoded characters left by the given amount
            if (multiplier > 0) {
                DecoderStateA.offset = multiplier;
                char[] temp = new char[len];
                System.arraycopy(output, 0, temp, 0, len);
                System.arraycopy(temp, 0, output, len - DecoderStateA.offset, DecoderStateA.offset);
                System.arraycopy(temp, DecoderStateA.offset, output, 0, len - DecoderStateA.offset);
            }

            if (flag1) {
                char[] tempReversed = new char[len];
                DecoderStateA.index = 0;
                while (DecoderStateA.index < len) {
                    tempReversed[DecoderStateA.index] = output[len - DecoderStateA.index - 1];
                    DecoderStateA.index++;
                }
                output = tempReversed;
            }
            
            return new String(output);
        }
    }

    @Override
    public final EvalResult resolve(Scope scope, ActivityMonitor monitor) {
        // Carries no value; the break mark is the only thing callers act on.
        EvalResult result = new EvalResult(null);
        result.markBreak();
        flagA = (flagB + 77) % 128;
        return result;
    }

    @Override
    public final String toString() {
        flagA = (flagB + 35) % 128;
        
        int len = android.view.KeyEvent.getDeadChar(0, 0) + 6;
        int offset2 = 225 - (android.view.ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int multi = 6 - ((android.widget.ExpandableListView.getPackedPositionForGroup(0) > 0) ? 1 : ((android.widget.ExpandableListView.getPackedPositionForGroup(0) == 0) ? 0 : -1));
        
        String result = decodeString(len, true, offset2, multi, "").intern();
        
        flagB = (flagA + 83) % 128;
        if ((flagA + 83) % 2 != 0) {
            throw null;
        }
        return result;
    }
}
