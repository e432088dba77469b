package com.syvazo.carego.module_main.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls a listener on the main thread after delay ms and then every period ms until stopped;
 * the listener gets the number of ticks so far. start() replaces a running schedule.
 */
public class IntervalTimer {
    public interface TickListener {
        void action(long count);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void start(long delay, long period, TickListener listener) {
        stop();
        tick = new Runnable() {
            private long count;

            @Override
            public void run() {
                handler.postDelayed(this, period);
                listener.action(++count);
            }
        };
        handler.postDelayed(tick, delay);
    }

    public void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
