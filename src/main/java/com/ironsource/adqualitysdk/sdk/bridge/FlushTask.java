/*
 * Runs one flush of the owning listener's event tracker on the handler it is posted to. execute
 * calls flushEvents on owner.tracker. If that throws, the throwable is logged through ErrorLogger
 * under two decoded strings and the tracker's pending events are cleared, so the failure stops
 * here instead of reaching the handler.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;

final class FlushTask extends Task {
    /**
     * These counters are kept below 128 and shared by all instances; execute sets flowState from
     * flowSeed and branches on the parity.
     */
    private static int flowState = 1;
    /**
     * This constant is mixed into every character that decode produces.
     */
    private static long xorKey = 7420657113305135849L;
    private static int flowSeed;
    private FlushTimerListener owner;

    public FlushTask(FlushTimerListener listener) {
       owner = listener;
    }

    // XOR decryption of an obfuscated string
    private static String decode(String s, int key) {
        char[] input = null;
        if (s != null) {
            input = s.toCharArray();
        }
        // The key and running index live in StringKeys statics, so the loop holds its lock
        // throughout; each output char is the input char XOR key*index XOR xorKey, narrowed to a
        // char.
        synchronized (StringKeys.lock) {
            StringKeys.key = key;
            char[] output = new char[input.length];
            StringKeys.index = 0;
            while (true) {
                int index = StringKeys.index;
                if (index >= input.length) {
                    return new String(output);
                }
                output[index] = (char) (int) (input[index] ^ StringKeys.key * index ^ xorKey);
                StringKeys.index++;
            }
        }
    }

    @Override
    public final void execute() {
        int next = flowSeed + 113;
        flowState = next % 128;
        int parity = next % 2;
        try {
            if (parity == 0) {
                owner.tracker.flushEvents();
                throw null;
            }
            owner.tracker.flushEvents();
            return;
        } catch (Throwable throwable) {
            ErrorLogger.log(decode("", 12227 - Color.green(0)).intern(),
                    decode("",
                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 49363).intern(), throwable);
            AppEventTracker.clearPending(owner.tracker);
            return;
        }
    }
}
