/*
 * Base for device tasks run as a Runnable. Subclasses implement run, finish and cancel. The
 * constructor sets taskId and deviceId, leaving type and mContext for callers to assign.
 */
package com.syvazo.carego.module_main.bean;

import android.content.Context;

public abstract class AbsBaseTask implements Runnable {
    public String type, taskId, deviceId;
    public Context mContext;

    public AbsBaseTask(String taskId, String deviceId) {
        this.taskId = taskId;
        this.deviceId = deviceId;

    }

    @Override
    public abstract void run();

    public abstract void finish();

    protected abstract void cancel();

}
