package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/**
 * Reports an exception that no one caught to the platform log.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void report(String tag, String message, String detail, Throwable error) {
        Log.e(tag, message + ' ' + detail, error);
    }
}
