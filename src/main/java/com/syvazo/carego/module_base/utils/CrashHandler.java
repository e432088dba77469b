/*
 * Installs itself as the process-wide handler for uncaught exceptions, writes the device brand,
 * model and the throwable's cause chain to the local log through LogUtils, then ends the process.
 * init must run first: it stores the context and records the previous default handler, which
 * serves as a fallback only when handling reports failure. getInstance creates the instance lazily
 * and without locking.
 */
package com.syvazo.carego.module_base.utils;

import android.content.Context;

import com.syvazo.common.util.AppUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    private Context context;
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The previous handler is saved before being replaced so uncaughtException can fall back
        // to it. init is meant to run once, because a second call would record this handler as its
        // own fallback.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // For any non-null throwable handleException returns true, so the else branch runs: the
        // crash is logged, the process is killed and the previous handler is not called. The
        // previous handler is reached only for a null throwable.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        collectDeviceInfo(context);
        saveCrashInfo(ex);
        return true;
    }

    /**
     * Fills the shared map. ctx is not read, and repeated calls overwrite the same two keys.
     */
    public void collectDeviceInfo(Context ctx) {
        deviceInfo.put("device_brand", AppUtils.getDeviceBrand());
        deviceInfo.put("device_model", AppUtils.getDeviceModel());
    }

    /**
     * The output is one key=value line per map entry, in HashMap order, followed by stack traces.
     * printStackTrace already prints "Caused by" sections, so each nested cause's trace appears
     * inside its parent's output and again on its own loop pass.
     */
    private void saveCrashInfo(Throwable ex) {
        StringBuffer info = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            info.append(key + "=" + value + "\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        Throwable cause = ex;
        while (cause != null) {
            cause.printStackTrace(printer);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter into the StringWriter before that text is read on the
        // next line.
        printer.close();
        info.append(writer.toString());
        LogUtils.log(info.toString());
    }

}
