// Stand-in for FastBle's BleLog (library not served).
package com.clj.fastble.utils;

import android.util.Log;

public class BleLog {
    public static void w(String msg) {
        Log.w("FastBle", msg);
    }
}
