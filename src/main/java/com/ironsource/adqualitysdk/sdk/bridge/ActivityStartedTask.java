/*
 * Records an activity start from a worker thread: execute gives the event name to the tracker's
 * event generator, then records the event with the activity's class-name payload. The shared
 * decode, also used by ActivityStoppedTask, turns pairs of ints into four chars through 16 Feistel
 * rounds keyed by a copy of roundKeySource, with its running state kept in FeistelDecodeState
 * under its lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewConfiguration;

final class ActivityStartedTask extends Task {
    private static int flowState;
    private static int flowSeed = 1;
    private static int[] roundKeySource = {};
    private ActivityEventListener owner;
    private Activity capturedActivity;

    public ActivityStartedTask(ActivityEventListener listener, Activity activity) {
        this.owner = listener;
        this.capturedActivity = activity;
    }

    // Feistel-style decryption of an obfuscated string; length is the number of chars kept
    static String decode(int[] data, int length) {
        synchronized (FeistelDecodeState.lock) {
            char[] block = new char[4];
            char[] output = new char[data.length << 1];
            // A copy, so whatever reverseKeys does to the keys never reaches roundKeySource; at
            // least 18 keys are read, 16 for the rounds plus two final ones.
            int[] roundKeys = roundKeySource.clone();
            FeistelDecodeState.index = 0;
            while (true) {
                int index = FeistelDecodeState.index;
                // Each step reads data[index] and data[index + 1] and writes four chars, so data
                // needs an even length, output holds twice as many chars as there are ints, and
                // length must not exceed that.
                if (index >= data.length) {
                    return new String(output, 0, length);
                }
                int word = data[index];
                // Each int splits into its high and low 16 bits; for example, 0x00050007 gives 5
                // then 7.
                char first = block[0] = (char) (word >> 16);
                char second = block[1] = (char) word;
                char third = block[2] = (char) (data[index + 1] >> 16);
                index++;
                char fourth = block[3] = (char) data[index];
                FeistelDecodeState.left = (first << 16) + second;
                FeistelDecodeState.right = (third << 16) + fourth;
                FeistelDecodeState.reverseKeys(roundKeys);
                for (int round = 0; round < 16; round++) {
                    int mixed = FeistelDecodeState.feistel(FeistelDecodeState.left ^= roundKeys[round]) ^ FeistelDecodeState.right;
                    int previousLeft = FeistelDecodeState.left;
                    FeistelDecodeState.left = mixed;
                    FeistelDecodeState.right = previousLeft;
                }
                // The swap of the last round is undone before keys 16 and 17 are mixed into the
                // halves.
                int swappedRight = FeistelDecodeState.left;
                int swappedLeft = FeistelDecodeState.left = FeistelDecodeState.right;
                FeistelDecodeState.right = swappedRight;
                int finalRight = swappedRight ^ roundKeys[16];
                FeistelDecodeState.right = finalRight;
                int finalLeft = swappedLeft ^ roundKeys[17];
                FeistelDecodeState.left = finalLeft;
                block[0] = (char) (finalLeft >>> 16);
                block[1] = (char) finalLeft;
                block[2] = (char) (finalRight >>> 16);
                block[3] = (char) finalRight;
                FeistelDecodeState.reverseKeys(roundKeys);
                int position = FeistelDecodeState.index;
                output[position << 1] = block[0];
                output[(position << 1) + 1] = block[1];
                output[(position << 1) + 2] = block[2];
                output[(position << 1) + 3] = block[3];
                FeistelDecodeState.index = position + 2;
            }
        }
    }

    @Override
    public final void execute() {
        flowState = (flowSeed + 109) % 128;
        // Color.blue(0) is 0, so 10 chars of the decoded name are kept.
        this.owner.tracker.getDispatcher(this.owner.tracker)
                .onEvent(decode(new int[]{},
                10 - Color.blue(0)).intern());
        this.owner.tracker.trackEvent(decode(new int[]{},
                10 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), ActivityEventListener.describeActivity(capturedActivity));
        flowSeed = (flowState + 27) % 128;
    }
}
