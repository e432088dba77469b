package com.clj.fastble.b;

import android.os.Handler;

/**
 * Holds a tag string and a Handler for callbacks. Both stay null until their setters run.
 */
public abstract class a {

    private String a;//当前任务标记
    private Handler b;//回调所用的 Handler

    public String a() {
        return a;
    }

    public void a(Handler handler) {
        this.b = handler;
    }

    public void a(String tag) {
        this.a = tag;
    }

    public Handler b() {
        return b;
    }

}
