/*
 * Wraps android.util.Log so each message first checks IDnowSDK.isLoggingEnabled(), read afresh on
 * every call. After disableLogging nothing more is written, and IDnowSDK has no call that turns
 * logging back on.
 */
package de.valvidex.sdk.util;

import android.util.Log;

import de.valvidex.sdk.IDnowSDK;

/**
 * The SDK's logging: Android's log, silent once the host app has disabled logging.
 */
public final class Util_Log {
    private Util_Log() {
    }

    public static void d(String tag, String message) {
        if (IDnowSDK.isLoggingEnabled()) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (IDnowSDK.isLoggingEnabled()) {
            Log.i(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (IDnowSDK.isLoggingEnabled()) {
            Log.e(tag, message);
        }
    }

    /**
     * The throwable is passed on, so its stack trace is logged too.
     */
    public static void e(String tag, String message, Throwable error) {
        if (IDnowSDK.isLoggingEnabled()) {
            Log.e(tag, message, error);
        }
    }
}
