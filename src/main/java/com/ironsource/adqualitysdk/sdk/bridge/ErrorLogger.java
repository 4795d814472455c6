package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/**
 * Writes the SDK's log lines to the platform log.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    private static void write(int priority, String tag, String message, Throwable error) {
        Log.println(priority, tag, error == null ? message : message + '\n' + Log.getStackTraceString(error));
    }

    public static void log(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    // An error that the SDK can go on from, or one that it cannot.
    public static void log(String tag, String message, boolean fatal) {
        write(fatal ? Log.ERROR : Log.WARN, tag, message, null);
    }

    public static void log(String tag, String message, Throwable error) {
        write(Log.ERROR, tag, message, error);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }
}
