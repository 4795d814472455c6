/*
 * Runs Task objects either on the Android main thread, through a Handler bound to the main Looper,
 * or on one background HandlerThread created on first use. runOnMainThread runs the task at once
 * when the caller is already on the main thread and otherwise queues it, while runOffMainThread
 * does the reverse and queues onto the worker only when called from the main thread. The post
 * methods catch any Error thrown while getting a handler or posting and report it through
 * ErrorLogger instead of passing it to the caller. The static initializer sets the key before
 * building the main handler, so decodeText sees the key from the first call on.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MainThreadPoster {
    /**
     * Built once in the static initializer on the main Looper, so tasks posted from any thread run
     * on the main thread.
     */
    private static final Handler mainHandler;
    /**
     * XOR key read by decodeText; the static initializer assigns it through initKey.
     */
    private static long decodeKey;
    /**
     * Stays null until getWorkerHandler first builds a thread; it is read and written only while
     * holding the MainThreadPoster.class lock.
     */
    private static Handler workerHandler;
    // Opaque counters that only drive the control-flow obfuscation branches.
    private static int opIndex = 1;
    private static int stateIndex = 0;

    static {
        initKey();
        mainHandler = new Handler(Looper.getMainLooper());
        int i = stateIndex + 21;
        opIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reassigns the same fixed constant each time, so calling it again does not change how
     * decodeText behaves.
     */
    public static void initKey() {
        decodeKey = -2870521774432066129L;
    }

    public static Handler getMainHandler() {
        opIndex = (stateIndex + 57) % 128;
        stateIndex = (opIndex + 7) % 128;
        return mainHandler;
    }

    /**
     * Compares the calling thread's Looper with the main Looper; a thread with no Looper gets null
     * from myLooper and so counts as off the main thread.
     */
    private static boolean isOnMainThread() {
        stateIndex = (opIndex + 93) % 128;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            opIndex = (stateIndex + 119) % 128;
            return true;
        }
        return false;
    }

    /**
     * Queues the task on the background thread and returns without waiting for it to run; an Error
     * is logged with the flag false and then swallowed.
     */
    public static void postToWorker(Task task) {
        stateIndex = (opIndex + 45) % 128;
        try {
            getWorkerHandler().post(task);
        } catch (Error unused) {
            ErrorLogger.log(decodeText("", 61252 - ImageFormat.getBitsPerPixel(0)).intern(), decodeText("", TextUtils.indexOf("", '0', 0) + 15570).intern(), false);
            return;
        }
        opIndex = (stateIndex + 91) % 128;
    }

    public static void runOnMainThread(Task task) {
        opIndex = (stateIndex + 83) % 128;
        if (opIndex % 2 == 0) {
            isOnMainThread();
            throw null;
        }
        // On the main thread the task runs synchronously before this method returns; from any
        // other thread it is queued and the call returns at once.
        if (isOnMainThread()) {
            task.run();
            return;
        }
        postToMain(task);
        opIndex = (stateIndex + 7) % 128;
        if (opIndex % 2 == 0) {
            throw null;
        }
    }

    /**
     * Unlike runOnMainThread, this queues the task even when called from the main thread, so it
     * runs only after the current message has finished.
     */
    public static void postToMain(Task task) {
        opIndex = (stateIndex + 107) % 128;
        int branch = opIndex % 2;
        try {
            if (branch != 0) {
                getMainHandler().post(task);
            } else {
                getMainHandler().post(task);
                throw null;
            }
        } catch (Error unused) {
            ErrorLogger.log(decodeText("", View.MeasureSpec.getSize(0) + 61253).intern(), decodeText("", 20348 + TextUtils.indexOf("", '0', 0, 0)).intern(), false);
            return;
        }
        opIndex = (stateIndex + 35) % 128;
    }

    /**
     * The task runs on the main thread after at least delayMillis milliseconds, measured by
     * Handler.postDelayed on the uptime clock.
     */
    public static void postToMainDelayed(Task task, long delayMillis) {
        stateIndex = (opIndex + 95) % 128;
        int branch = stateIndex % 2;
        try {
            if (branch == 0) {
                getMainHandler().postDelayed(task, delayMillis);
            } else {
                getMainHandler().postDelayed(task, delayMillis);
                throw null;
            }
        } catch (Error unused) {
            long elapsedCpuTime = Process.getElapsedCpuTime();
            String tag = decodeText("", 61252 + (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1))).intern();
            float length = PointF.length(0.0f, 0.0f);
            ErrorLogger.log(tag, decodeText("", 53017 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1))).intern(), false);
            return;
        }
        opIndex = (stateIndex + 89) % 128;
        if (opIndex % 2 == 0) {
            int trap = 27 / 0;
        }
    }

    // XOR-decodes an obfuscated literal with the given factor and the class key.
    private static String decodeText(String encoded, int factor) {
        char[] charArray = encoded != null ? encoded.toCharArray() : null;
        synchronized (TextDecodeState.lock) {
            TextDecodeState.factor = factor;
            char[] decoded = new char[charArray.length];
            TextDecodeState.index = 0;
            while (TextDecodeState.index < charArray.length) {
                decoded[TextDecodeState.index] = (char) (((charArray[TextDecodeState.index] ^ (TextDecodeState.factor * TextDecodeState.index)) ^ decodeKey));
                TextDecodeState.index++;
            }
            return new String(decoded);
        }
    }

    /**
     * Builds the worker handler lazily under the class lock, so concurrent first calls share one
     * thread. If every attempt fails, workerHandler stays null, this call returns null, and a
     * later call tries again.
     */
    public static Handler getWorkerHandler() {
        Handler handler;
        synchronized (MainThreadPoster.class) {
            if (workerHandler == null) {
                try {
                    HandlerThread handlerThread = new HandlerThread(decodeText("", MotionEvent.axisFromString("") + 53570).intern());
                    // Makes up to three attempts to start the thread and bind a Handler to it,
                    // returning on the first that succeeds.
                    for (int i = 0; i < 3; i++) {
                        try {
                            handlerThread.start();
                            // getLooper blocks until the started thread has prepared its Looper,
                            // so the new Handler is bound to the background thread rather than to
                            // the caller's.
                            workerHandler = new Handler(handlerThread.getLooper());
                            return workerHandler;
                        } catch (Error unused) {
                            // Thread-start failures are logged with the flag true, while failed
                            // posts elsewhere in this class pass false.
                            ErrorLogger.log(decodeText("", (Process.myPid() >> 22) + 61253).intern(), decodeText("", 61211 - TextUtils.getCapsMode("", 0, 0)).intern(), true);
                        }
                    }
                } catch (Error unused2) {
                    ErrorLogger.log(decodeText("", Drawable.resolveOpacity(0, 0) + 61253).intern(), decodeText("", 32749 + (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), true);
                }
            }
            handler = workerHandler;
        }
        return handler;
    }

    /**
     * Delayed counterpart of postToWorker; the wait is measured on the worker's queue, and an
     * Error is logged and swallowed.
     */
    public static void postToWorkerDelayed(Task task, long delayMillis) {
        stateIndex = (opIndex + 111) % 128;
        try {
            getWorkerHandler().postDelayed(task, delayMillis);
        } catch (Error unused) {
            ErrorLogger.log(decodeText("", 61253 - View.getDefaultSize(0, 0)).intern(), decodeText("", 15569 - Color.blue(0)).intern(), false);
            return;
        }
        opIndex = (stateIndex + 27) % 128;
        if (opIndex % 2 == 0) {
            throw null;
        }
    }

    /**
     * Mirror of runOnMainThread: only a caller on the main thread has the task queued on the
     * worker.
     */
    public static void runOffMainThread(Task task) {
        if (isOnMainThread()) {
            stateIndex = (opIndex + 67) % 128;
            int branch = stateIndex % 2;
            try {
                if (branch == 0) {
                    getWorkerHandler().post(task);
                    return;
                }
                getWorkerHandler().post(task);
                throw null;
            } catch (Error unused) {
                ErrorLogger.log(decodeText("", 61253 + (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), decodeText("", 15521 + AndroidCharacter.getMirror('0')).intern(), false);
                return;
            }
        }
        // Any caller off the main thread, including code already on the worker thread, runs the
        // task synchronously here.
        task.run();
        stateIndex = (opIndex + 45) % 128;
    }
}
