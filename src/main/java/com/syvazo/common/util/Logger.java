/*
 * Forwards tagged messages to android.util.Log at verbose, debug, info, warn or error level. The
 * short names and aliases each call one of the full-named methods, so a change of formatting
 * belongs only in those five.
 */
package com.syvazo.common.util;

import android.util.Log;

/**
 * App log through android.util.Log. The level names the callers use are aliases of the four
 * levels: d/debug/log/logWithTag, i/info, w/warn, e/error, verbose.
 */
public class Logger {
    public static void verbose(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so null is never passed on to
        // Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Like log and logWithTag below, this writes at debug level.
     */
    public static void d(String tag, String msg) { debug(tag, msg); }

    public static void log(String tag, String msg) { debug(tag, msg); }

    public static void logWithTag(String tag, String msg) { debug(tag, msg); }

    public static void i(String tag, String msg) { info(tag, msg); }

    public static void w(String tag, String msg) { warn(tag, msg); }

    public static void e(String tag, String msg) { error(tag, msg); }
}
