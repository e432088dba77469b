/*
 * Push-client log that writes through android.util.Log only while the shared switch is on.
 */
package com.syvazo.dinsaferpush.core;

import android.util.Log;

/**
 * The push client's log; silent unless isDebug (SyvazoPushCore.setDebug).
 */
public final class DLog {

    /**
     * Public and read on every call, so turning it on takes effect at once.
     */
    public static boolean isDebug = false;

    private DLog() {
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, msg);
    }
}
