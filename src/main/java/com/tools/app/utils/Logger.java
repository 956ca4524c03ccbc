/*
 * Most methods log under the fixed tag "translator". The two-argument methods use the caller's tag
 * instead. d and debug log at debug level, a at assert, log at info, and logError at error.
 */
package com.tools.app.utils;

import android.util.Log;

/**
 * The app's log helper: every call writes one line to logcat.
 */
public final class Logger {
    private static final String TAG = "translator";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void a(String msg) {
        Log.println(Log.ASSERT, TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logError(String tag, Throwable throwable) {
        // String.valueOf turns a null message into "null". The throwable's stack trace is logged
        // with it.
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
