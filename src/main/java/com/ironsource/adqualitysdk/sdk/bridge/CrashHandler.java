/*
 * Acts as the thread's uncaught-exception handler. On a crash it logs the throwable through
 * CrashReporter, using a tag and two message parts decoded from string constants. It then asks the
 * tracker to flush its events and passes the same thread and throwable to the handler the tracker
 * holds. The decoder runs 16 rounds over each pair of chars with the four char keys, and keeps its
 * cursor in TeaDecodeState under that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewConfiguration;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static int flowSeed = 1;
    private static int flowState;
    private static char key1 = '\ub493';
    private static char key2 = '\u97c1';
    private static char key3 = '\u6771';
    private static char key0 = '\ua925';
    /**
     * Tracker whose pending events are flushed before the crash is passed on; it also supplies the
     * handler that runs after this one.
     */
    private AppEventTracker tracker;

    public CrashHandler(AppEventTracker appEventTracker) {
        tracker = appEventTracker;
    }

    // TEA-style decryption of an obfuscated string; length is the number of chars kept
    private static String decode(String s, int length) {
        char[] input = s != null ? s.toCharArray() : null;
        // The cursor lives in the shared TeaDecodeState.index rather than a local, so the lock
        // keeps concurrent decodes from overwriting each other's position.
        synchronized (TeaDecodeState.lock) {
            char[] output = new char[input.length];
            TeaDecodeState.index = 0;
            char[] block = new char[2];
            while (true) {
                int index = TeaDecodeState.index;
                if (index >= input.length) {
                    // Only the first length chars of the decoded pairs are kept, so length must
                    // not exceed the input's length.
                    return new String(output, 0, length);
                }
                // Chars are read two at a time, so the input must have an even length for the
                // second read to stay in bounds.
                block[0] = input[index];
                index++;
                block[1] = input[index];
                // sum starts at 58224 and drops by 40503 each round, wrapping as an int; each
                // round first updates block[1] from block[0], then block[0] from the new block[1].
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    char decodedSecond = (char) (second - (first + sum ^ (first << 4) + key0 ^ (first >>> 5) + key1));
                    block[1] = decodedSecond;
                    int mixed = decodedSecond + sum ^ (decodedSecond << 4) + key2;
                    block[0] = (char) (first - ((decodedSecond >>> 5) + key3 ^ mixed));
                    sum -= 40503;
                }
                int position = TeaDecodeState.index;
                output[position] = block[0];
                output[position + 1] = block[1];
                TeaDecodeState.index = position + 2;
            }
        }
    }

    /**
     * Method called when an uncaught exception needs to be handled
     * @param thread represents the thread where the exception occurred
     * @param throwable represents the exception to be handled
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        flowState = (flowSeed + 57) % 128;
        // resolveSizeAndState(0, 0, 0) gives 0, so the length passed here is 9.
        String tag = decode("",
                9 - View.resolveSizeAndState(0, 0, 0)).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        CrashReporter.report(tag,
                decode("",
                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 17).intern(),
                decode("",
                9 - (android.os.Process.myPid() >> 22)).intern(), throwable);
        // The flush comes before delegation because the default handler is called last, and
        // control may not come back from it.
        tracker.flushEvents();
        // Passes the crash to the handler the tracker kept, so the platform's usual crash handling
        // still takes place.
        AppEventTracker.getDefaultHandler(tracker).uncaughtException(thread, throwable);
        int next = flowSeed + 75;
        flowState = next % 128;
        if (next % 2 != 0) {
            int unused = 6 / 0;
        }
    }
}
