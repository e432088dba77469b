// Stand-in for FastBle's BleScanCallback (library not served).
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback implements BleScanPresenterImp {
    public abstract void onScanFinished(List<BleDevice> scanResultList);

    /** Every advertisement received, before the scan drops repeats. */
    public void onLeScan(BleDevice bleDevice) {
    }
}
