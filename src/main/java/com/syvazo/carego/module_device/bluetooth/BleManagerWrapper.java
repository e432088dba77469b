package com.syvazo.carego.module_device.bluetooth;

import android.app.Application;

import com.clj.fastble.BleManager;

class BleManagerWrapper {

    /**
     * Any exception is swallowed, so release never throws.
     */
    public void release() {
        try {
            BleManager.getInstance().k();
        } catch (Exception ignore) {

        }
    }

    public void init(Application application) {
        // init runs before the chained configuration calls on the same singleton.
        BleManager.getInstance().init(application);
        BleManager.getInstance()
                .a(20000L)
                .a(3, 100L);
    }

    public void setScanCallback(com.clj.fastble.b.i iscancallback) {
        BleManager.getInstance().a(iscancallback);
    }

    public void setGattCallback(com.clj.fastble.c.b callback) {
        BleManager.getInstance().a(callback);
    }
}
