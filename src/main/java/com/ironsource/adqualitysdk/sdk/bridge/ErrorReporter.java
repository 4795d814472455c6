package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/**
 * Reports the errors that the SDK catches; here they go to the platform log.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    // key names the error's kind; extra data, where given, is logged with it; fatal marks an
    // error that the SDK cannot go on from.
    public static void report(String tag, String message, String key, Throwable error, Object extra, boolean fatal) {
        Log.println(fatal ? Log.ERROR : Log.WARN, tag, message + " [" + key + "] " + (extra != null ? extra : "")
                + (error != null ? '\n' + Log.getStackTraceString(error) : ""));
    }

    public static void report(String tag, String message, Throwable error, boolean fatal) {
        report(tag, message, Integer.toHexString(String.valueOf(message).hashCode()), error, null, fatal);
    }
}
