/*
 * Collects filter settings in a RequestState: a list of class-name labels, a position number, a
 * ResolvedFilter.Builder and an EventFilter built at the end. CommandDispatcher fills one in
 * through repeated invoke calls. Each call names a command, which is matched by hash and string,
 * and the matching setter on the ResolvedFilter.Builder or on an EventFilter.Builder receives the
 * first argument. Those calls return the dispatcher so they can be chained. The finishing command
 * builds the EventFilter, stores it and returns the RequestState, whose resolve hands a
 * ClientFilter, the labels and the position to the builder.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

public class RequestState {
    
    /**
     * These four fields are written only by CommandDispatcher; a RequestState made with the public
     * constructor leaves them all null.
     */
    private List<String> labels;
    private int position;
    private ResolvedFilter.Builder engine;
    private EventFilter controller;
    
    public RequestState() {
    }
    
    /**
     * Each call builds a new result from the builder's current settings with the same labels and
     * position; it does not read controller.
     */
    public final ResolvedFilter resolve(ClientFilter clientFilter) {
        return engine.build(clientFilter, labels, position);
    }
    
    /**
     * This stays null until the dispatcher's finishing command has run.
     */
    public final EventFilter getController() {
        return controller;
    }

    /**
     * ArgReader supplies getArg, which reads typed arguments from the invoke argument list.
     */
    public static final class CommandDispatcher extends ArgReader implements Invocable {
        /**
         * decodeShifted subtracts this from every character after adding offset, so the net shift
         * is offset minus 31; an offset of 137 raises each char by 106.
         */
        private static int shiftBase = 31;
        private static int[] cipherKeys = {};
        /**
         * A single RequestState is created per dispatcher and returned by every finish call, so
         * setters used after finishing still change the engine of a RequestState already handed
         * out.
         */
        private RequestState target;
        private EventFilter.Builder helper;
        
        /**
         * The classNames list is stored by reference as given, and stackDepth becomes the position
         * passed to every resolve call.
         */
        public CommandDispatcher(final List<String> classNames, final int stackDepth) {
            target = new RequestState();
            target.engine = new ResolvedFilter.Builder();
            target.labels = classNames;
            target.position = stackDepth;
            helper = new EventFilter.Builder();
        }

        // Decodes an obfuscated string literal by shifting, rotating and optionally reversing its characters.
        private static String decodeShifted(int length, boolean reverse, int offset, int rotation, String encoded) {
            // A null string works only with length 0, because with any larger length reading the
            // first character throws a NullPointerException.
            char[] source = encoded != null ? encoded.toCharArray() : null;
            // The shared CharShiftState fields make the lock necessary for the whole decode.
            synchronized (CharShiftState.lock) {
                char[] decoded = new char[length];
                CharShiftState.index = 0;
                while (true) {
                    int position = CharShiftState.index;
                    if (position >= length) {
                        break;
                    }
                    CharShiftState.current = source[position];
                    // Char arithmetic wraps modulo 65536, so adding offset and subtracting
                    // shiftBase cannot overflow into a bad value.
                    decoded[CharShiftState.index] = (char) (CharShiftState.current + offset);
                    int current = CharShiftState.index;
                    decoded[current] -= shiftBase;
                    CharShiftState.index = current + 1;
                }
                // This rotates left by rotation places: with length 5 and rotation 2, "abcde"
                // becomes "cdeab"; zero or negative rotation skips the step.
                if (rotation > 0) {
                    CharShiftState.rotation = rotation;
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    int tail = CharShiftState.rotation;
                    // The first rotation positions of the copy go to the end of the result.
                    System.arraycopy(copy, 0, decoded, length - tail, tail);
                    int head = CharShiftState.rotation;
                    // The remaining characters move to the front.
                    System.arraycopy(copy, head, decoded, 0, length - head);
                }
                // Reversal runs after rotation, and swapping the two steps would give a different
                // string whenever both are enabled.
                if (reverse) {
                    char[] reversed = new char[length];
                    CharShiftState.index = 0;
                    while (true) {
                        int position = CharShiftState.index;
                        if (position >= length) {
                            break;
                        }
                        reversed[position] = decoded[length - position - 1];
                        position++;
                        // The local position is incremented and stored back, so
                        // CharShiftState.index ends equal to length.
                        CharShiftState.index = position;
                    }
                    decoded = reversed;
                }
                return new String(decoded);
            }
        }
        
        @Override
        public final Object invoke(String method, List<Object> args, BridgeCallback callback) {
            int command = -1;
            // Command names are matched by hash first, then against the decoded literal.
            switch (method.hashCode()) {
                case -1930334554:
                    if (method.equals(decodeBlocks(new int[]{}, 15 - Color.red(0)).intern())) {
                        command = 7;
                    }
                    break;
                case -1826216039: {
                    // Drawable.resolveOpacity(0, 0) returns 0, so the length here is 10; the same
                    // style of platform call turns each case's arguments into fixed numbers.
                    int length = 10 - Drawable.resolveOpacity(0, 0);
                    // TextUtils.getTrimmedLength("") is 0, giving an offset of 137, a net shift of
                    // 106 after shiftBase.
                    int offset = TextUtils.getTrimmedLength("") + 137;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    // complexToFloat(0) is 0.0, so this sign test adds nothing and the rotation is
                    // 7.
                    if (method.equals(decodeShifted(length, false, offset,
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 7,
                            "").intern())) {
                        command = 12;
                    }
                    break;
                }
                case -994397843:
                    if (method.equals(decodeShifted(17 - TextUtils.indexOf("", '0', 0, 0), false,
                            (android.os.Process.myPid() >> 22) + 132, Drawable.resolveOpacity(0, 0) + 4,
                            "").intern())) {
                        command = 6;
                    }
                    break;
                case -941967812:
                    if (method.equals(decodeShifted(TextUtils.getOffsetAfter("", 0) + 18, true, 135 - Color.red(0),
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 4,
                            "").intern())) {
                        command = 3;
                    }
                    break;
                case -770599694:
                    if (method.equals(decodeShifted(19 - (ViewConfiguration.getFadingEdgeLength() >> 16), false,
                            130 - (ViewConfiguration.getJumpTapTimeout() >> 16), TextUtils.lastIndexOf("", '0') + 13,
                            "").intern())) {
                        command = 0;
                    }
                    break;
                case -235079533: {
                    // The length and offset here depend on the calling thread's priority and id at
                    // call time.
                    int length = 18 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                    int offset = 130 - (android.os.Process.myTid() >> 22);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (method.equals(decodeShifted(length, false, offset,
                            13 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                            "").intern())) {
                        command = 10;
                    }
                    break;
                }
                case -213689933:
                    if (method.equals(decodeShifted(23 - View.MeasureSpec.getSize(0), false,
                            KeyEvent.keyCodeFromString("") + 134,
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 12,
                            "").intern())) {
                        command = 5;
                    }
                    break;
                case 94094958:
                    if (method.equals(decodeShifted(4 - (byte) KeyEvent.getModifierMetaStateMask(), true,
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 136,
                            MotionEvent.axisFromString("") + 3, "").intern())) {
                        command = 15;
                    }
                    break;
                case 841006591:
                    if (method.equals(decodeShifted(Drawable.resolveOpacity(0, 0) + 25, false,
                            133 - TextUtils.indexOf("", "", 0, 0),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 25,
                            "").intern())) {
                        command = 8;
                    }
                    break;
                case 902024524:
                    if (method.equals(decodeBlocks(new int[]{}, 10 - TextUtils.indexOf("", "", 0)).intern())) {
                        command = 13;
                    }
                    break;
                case 923334616:
                    if (method.equals(decodeBlocks(new int[]{}, 17 - KeyEvent.keyCodeFromString("")).intern())) {
                        command = 14;
                    }
                    break;
                case 1080975014:
                    if (method.equals(decodeShifted(22 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), false,
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 133,
                            8 - (ViewConfiguration.getTouchSlop() >> 8),
                            "").intern())) {
                        command = 9;
                    }
                    break;
                case 1083215325:
                    if (method.equals(decodeShifted(Gravity.getAbsoluteGravity(0, 0) + 16, true,
                            (ViewConfiguration.getFadingEdgeLength() >> 16) + 133, Color.argb(0, 0, 0, 0) + 13,
                            "").intern())) {
                        command = 11;
                    }
                    break;
                case 1202614773: {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (method.equals(decodeBlocks(new int[]{},
                            22 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern())) {
                        command = 2;
                    }
                    break;
                }
                case 1689765750:
                    if (method.equals(decodeBlocks(new int[]{}, 28 - Color.red(0)).intern())) {
                        command = 4;
                    }
                    break;
                case 1766229249:
                    if (method.equals(decodeBlocks(new int[]{},
                            26 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                        command = 1;
                    }
                    break;
                default:
                    break;
            }
            // Commands 0 to 10 set an Integer or Boolean option on the engine, 11 to 13 add a
            // Class condition to helper, 14 sets an action and 15 finishes; all but 15 and the
            // default return this for chaining.
            switch (command) {
                case 0: 
                    // Only the first argument is read; any further arguments are ignored by every
                    // command.
                    target.engine.setMinDepth(getArg(args, 0, Integer.class)); return this;
                case 1: 
                    target.engine.setMaxDepth(getArg(args, 0, Integer.class)); return this;
                case 2: 
                    target.engine.setIncludeSelf(getArg(args, 0, Boolean.class)); return this;
                case 3: 
                    target.engine.setSkipFrames(getArg(args, 0, Integer.class)); return this;
                case 4: 
                    target.engine.setMaxFrames(getArg(args, 0, Integer.class)); return this;
                case 5: 
                    target.engine.setRecursive(getArg(args, 0, Boolean.class)); return this;
                case 6: 
                    target.engine.setStartIndex(getArg(args, 0, Integer.class)); return this;
                case 7: 
                    target.engine.setStrict(getArg(args, 0, Boolean.class)); return this;
                case 8: 
                    target.engine.setEndIndex(getArg(args, 0, Integer.class)); return this;
                case 9: 
                    target.engine.setReverse(getArg(args, 0, Boolean.class)); return this;
                case 10: 
                    target.engine.setUnique(getArg(args, 0, Boolean.class)); return this;
                case 11: 
                    helper.assignableFrom(getArg(args, 0, Class.class)); return this;
                case 12: 
                    helper.instanceOf(getArg(args, 0, Class.class)); return this;
                case 13: 
                    helper.exactType(getArg(args, 0, Class.class)); return this;
                case 14: 
                    // The same Callable goes to both builders, so the EventFilter and the
                    // ResolvedFilter share one action.
                    final Callable actionTarget = getArg(args, 0, Callable.class);
                    helper.action(actionTarget);
                    target.engine.setAction(actionTarget); 
                    return this;
                case 15:
                    // This returns the RequestState instead of the dispatcher, so a chain of calls
                    // ends here.
                    return finish();
                default:
                    // Null signals an unknown command to the caller; no state is changed on this
                    // path.
                    return null;
            }
        }
        
        /**
         * Every call rebuilds controller from helper's current settings and replaces the previous
         * one on the same target.
         */
        private RequestState finish() {
            target.controller = helper.build();
            return target;
        }

        // Decodes an obfuscated string literal stored as a block cipher payload.
        private static String decodeBlocks(int[] encoded, int length) {
            // This works the same way as Logger's block decoder but uses this class's own
            // cipherKeys, and because both lock on BlockCipherState.lock their decodes never
            // interleave.
            synchronized (BlockCipherState.lock) {
                char[] block = new char[4];
                char[] decoded = new char[encoded.length << 1];
                // Because the clone is taken per call, concurrent or repeated decodes all start
                // from the same key table.
                int[] keys = cipherKeys.clone();
                BlockCipherState.index = 0;
                while (true) {
                    int position = BlockCipherState.index;
                    if (position >= encoded.length) {
                        return new String(decoded, 0, length);
                    }
                    int first = encoded[position];
                    char c0 = block[0] = (char) (first >> 16);
                    char c1 = block[1] = (char) first;
                    char c2 = block[2] = (char) (encoded[position + 1] >> 16);
                    position++;
                    char c3 = block[3] = (char) encoded[position];
                    // The high and low halves are rejoined, so left and right equal the two ints
                    // of the current block.
                    BlockCipherState.left = (c0 << 16) + c1;
                    BlockCipherState.right = (c2 << 16) + c3;
                    BlockCipherState.reverseKeys(keys);
                    for (int i = 0; i < 16; i++) {
                        int next = BlockCipherState.round(BlockCipherState.left ^= keys[i]) ^ BlockCipherState.right;
                        int previous = BlockCipherState.left;
                        BlockCipherState.left = next;
                        BlockCipherState.right = previous;
                    }
                    // After the 16 rounds the last swap is undone and the final two keys are XORed
                    // in before the halves are split back into chars.
                    int swapped = BlockCipherState.left;
                    int left = BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swapped;
                    int right = swapped ^ keys[16];
                    BlockCipherState.right = right;
                    int newLeft = left ^ keys[17];
                    BlockCipherState.left = newLeft;
                    block[0] = (char) (newLeft >>> 16);
                    block[1] = (char) newLeft;
                    block[2] = (char) (right >>> 16);
                    block[3] = (char) right;
                    BlockCipherState.reverseKeys(keys);
                    int current = BlockCipherState.index;
                    decoded[current << 1] = block[0];
                    decoded[(current << 1) + 1] = block[1];
                    decoded[(current << 1) + 2] = block[2];
                    decoded[(current << 1) + 3] = block[3];
                    // The index counts ints, and decoded positions are twice the index, so each
                    // two-int block fills four consecutive chars.
                    BlockCipherState.index = current + 2;
                }
            }
        }
        
    }

}
