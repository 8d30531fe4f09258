/*
 * Wraps android.util.Log: debug text gets a "where: " prefix, and a null error message is logged
 * as null.
 */
package com.quateren.logotest.utils;

import android.util.Log;

public class Logger {

    public static void d(String tag, String where, String message) {
        Log.d(tag, where + ": " + message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
