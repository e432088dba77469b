/*
 * Reports a write timeout for one packet id back to a BleClient on the main thread. When run
 * executes on a thread that has not been interrupted, it posts a message to a handler bound to the
 * main looper. That handler calls dispatchWriteTimeout once and then drops its client reference.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

class WriteTimeoutRunnable implements Runnable {

    private static String tag = "DeviceBleManager";

    private int packetId;
    private Handler timeoutHandler;

    public WriteTimeoutRunnable(int packetId, BleClient responseDispatchListener) {
        this.packetId = packetId;
        timeoutHandler = new WriteTimeoutHandler(packetId, responseDispatchListener);
    }

    @Override
    public void run() {
        Log.w(tag, "WriteTimeoutRunnable-->timeout packetId:" + packetId + " /isInterrupted?" + Thread.currentThread().isInterrupted());
        // A thread interrupted before this point, such as one whose future was cancelled with
        // interruption, sends nothing.
        if (!Thread.currentThread().isInterrupted()) {
            timeoutHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Static, so it holds no reference to the outer runnable.
     */
    private static class WriteTimeoutHandler extends Handler {

        private BleClient responseDispatchListener;
        private int packetId;

        public WriteTimeoutHandler(int packetId, BleClient listener) {
            super(Looper.getMainLooper());
            this.packetId = packetId;
            this.responseDispatchListener = listener;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.d(tag, "WriteTimeoutRunnable-->handleMessage: ");
            if (responseDispatchListener != null) {
                try {
                    responseDispatchListener.dispatchWriteTimeout(packetId);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(tag, "WriteTimeoutRunnable-->run: " + e.getMessage());
                } finally {
                    // Cleared even when dispatch fails, so any later message to this handler
                    // dispatches nothing.
                    responseDispatchListener = null;

                }
            }
        }
    }
}
