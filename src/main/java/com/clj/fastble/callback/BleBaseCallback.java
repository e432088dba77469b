/*
 * Holds a callback's task key and Handler; both stay null until the setters are called, since
 * nothing here assigns them otherwise.
 */
package com.clj.fastble.callback;

import android.os.Handler;

public abstract class BleBaseCallback {

    private String key;//当前任务标记
    private Handler handler;//回调所用的 Handler

    public String getKey() {
        return key;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setKey(String tag) {
        this.key = tag;
    }

    public Handler getHandler() {
        return handler;
    }

}
