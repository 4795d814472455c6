/*
 * Wraps a KeyValueStore with one shared background handler thread, so writes and reads can run off
 * the caller's thread and report back on the main thread through MainThreadPoster. commitAsync and
 * storeAsync post a write to the handler, and then, inside that same background task, pass an
 * optional Callback to the main thread. fetchValue posts a GetValueTask, which reads the value and
 * gives it to a ValueListener on the main thread. The synchronous put, get and remove methods call
 * the store directly on whatever thread calls them. All async tasks share one looper, so they run
 * one after another in the order they were posted.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import java.util.HashMap;

public class CacheStore {
    // Key of the string cipher
    private static long cipherKey = 2902765150525408325L;
    /**
     * Created once in the constructor and used both by the synchronous methods and by tasks
     * running on the handler thread.
     */
    private KeyValueStore store;
    /**
     * Shared by every CacheStore instance, created lazily by getHandler and never cleared in this
     * class.
     */
    private static Handler handler;

    public CacheStore(Context context, String dbName, String preferencesName) {
        store = new KeyValueStore(context, dbName, preferencesName);
    }

    /**
     * Works like storeAsync, except the write goes through putValueStamped, so the timestamp entry
     * is written before the callback is scheduled.
     */
    public void commitAsync(final String key, final String value, final CacheStore.Callback callback) {
        getHandler().post(new Task() {
            @Override
            public final void execute() {
                putValueStamped(key, value);
                // Runs only after the writes have finished, because it sits in the same background
                // task.
                CacheStore.this.notifyCallback(callback);
            }
        });
    }

    public void storeAsync(final String key, final String value, final CacheStore.Callback callback) {
        getHandler().post(new Task() {
            @Override
            public final void execute() {
                putValue(key, value);
                CacheStore.this.notifyCallback(callback);
            }
        });
    }

    /**
     * The read happens on the handler thread, after any writes posted earlier, and the listener is
     * called later on the main thread.
     */
    public void fetchValue(final String key, final CacheStore.ValueListener listener) {
        getHandler().post(new GetValueTask(this, key, listener));
    }

    public void putValue(String key, String value) {
        store.put(key, value);
    }

    /**
     * Makes two separate puts, the value and then a second entry under timestampKey(key) holding
     * Crypto.getTimestamp() as a decimal string, so they are not written as one atomic step.
     */
    public void putValueStamped(String key, String value) {
        putValue(key, value);
        putValue(timestampKey(key), Long.toString(Crypto.getTimestamp()));
    }

    public int getIntValue(String key) {
        return store.getInt(key);
    }

    public String getValue(String key) {
        return store.getString(key);
    }

    public HashMap<String, String> getParams(String key, int size) {
        return store.getMap(key, size);
    }

    public void removeValue(String key) {
        store.remove(key);
    }

    /**
     * A null callback means no notification; otherwise onDone is posted to the main thread instead
     * of being called from the handler thread.
     */
    private void notifyCallback(final Callback callback) {
        if (callback != null) {
            MainThreadPoster.runOnMainThread(new Task() {
                @Override
                public final void execute() {
                    callback.onDone();
                }
            });
        }
    }

    // Key under which putValueStamped keeps the stamp of the given key
    private static String timestampKey(String key) {
        StringBuilder builder = new StringBuilder(key);
        // The length argument is 1, because View.combineMeasuredStates(0, 0) ORs two zero states
        // into 0.
        return builder.append(decode("",
                1 - View.combineMeasuredStates(0, 0))).toString();
    }

    public static Handler getHandler() {
        // The class-level lock ensures only one HandlerThread is ever created, even when several
        // threads call this method for the first time at once.
        synchronized (CacheStore.class) {
            if (handler == null) {
                // The name length is View.MeasureSpec.getMode(0) + 1, which is 1, because the mode
                // bits of 0 are 0.
                HandlerThread handlerThread = new HandlerThread(decode("",
                        View.MeasureSpec.getMode(0) + 1).intern());
                // The thread must be started first; HandlerThread.getLooper returns null for a
                // thread that was never started.
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }

            return handler;
        }
    }

    // Decodes an obfuscated string with a position-dependent XOR
    private static String decode(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // The lock is held for the whole loop because the loop position lives in shared static
        // fields of XorDecodeState.
        synchronized (XorDecodeState.lock) {
            // The first four chars of the prepared array act as the key block, and the output
            // begins after them.
            char[] result = XorDecodeState.prepare(cipherKey, chars, length);
            XorDecodeState.index = 4;
            while (true) {
                int index = XorDecodeState.index;
                if (index >= result.length) {
                    // Returns only the chars that follow the four-char key block.
                    return new String(result, 4, result.length - 4);
                }
                int offset = XorDecodeState.offset = index - 4;
                // Each char XORs with key char index % 4 and with its offset times cipherKey, cut
                // to 16 bits; for example index 6 uses result[2] and 2 * cipherKey.
                result[index] = (char) (result[index] ^ result[index % 4] ^ offset * cipherKey);
                index++;
                XorDecodeState.index = index;
            }
        }
    }

    public interface ValueListener {
        void onValue(String value);
    }

    public interface Callback {
        void onDone();
    }
}
