/*
 * Non-instantiable static bridge that sends the tracing aspect's messages to Logger.debug.
 */
package com.syvazo.common.aspect;

import com.syvazo.common.util.Logger;

public class DebugLog {
    private DebugLog() {
    }

    public static void log(String className, String msg) {
        Logger.debug(className, msg);
    }

}
