/*
 * Thin instance wrapper over the BleManager singleton. init must run before any scan, and
 * setScanRule sets the scan filter used by the next scan.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.app.Application;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.scan.BleScanRuleConfig;

class BleManagerWrapper {

    /**
     * Any exception is swallowed, so cancelScan never throws.
     */
    public void cancelScan() {
        try {
            BleManager.getInstance().cancelScan();
        } catch (Exception ignore) {

        }
    }

    public void init(Application application) {
        BleManager.getInstance().init(application);
        // Connections time out after 20000 ms, and a failed connection is retried 3 times 100 ms
        // apart.
        BleManager.getInstance()
                .setConnectOverTime(20000L)
                .setReConnectCount(3, 100L);
    }

    public void scan(BleScanCallback callback) {
        BleManager.getInstance().scan(callback);
    }

    public void setScanRule(BleScanRuleConfig scanRule) {
        BleManager.getInstance().initScanRule(scanRule);
    }
}
