// Stand-in for FastBle's BleScanPresenter (library not served): the LeScanCallback the in-tree
// scanner (BleScanner) hands to BluetoothAdapter.startLeScan. The simulated tags advertise to it
// while the scan runs (SimulatedTags.listen); it drops repeats, stops the scan at its timeout and
// reports on the main thread.
package com.clj.fastble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.fastble.SimulatedTags;
import com.clj.fastble.callback.BleScanPresenterImp;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public abstract class BleScanPresenter implements BluetoothAdapter.LeScanCallback {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BleDevice> found = new ArrayList<>();
    private final Runnable stop = () -> BleScanner.getInstance().stopLeScan();
    private boolean needConnect;
    private long timeOut;
    private BleScanPresenterImp callback;

    public abstract void onScanStarted(boolean success);

    public abstract void onLeScan(BleDevice bleDevice);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> bleDeviceList);

    /**
     * The app's rule (BleScanRuleConfig) can set only service uuids and a timeout, so names, mac
     * and fuzzy are always unset and filter nothing; the uuids are matched where the tags advertise.
     */
    public void prepare(String[] names, String mac, boolean fuzzy, boolean needConnect, long timeOut,
                        BleScanPresenterImp callback) {
        this.needConnect = needConnect;
        this.timeOut = timeOut;
        this.callback = callback;
    }

    public boolean ismNeedConnect() {
        return needConnect;
    }

    public BleScanPresenterImp getBleScanPresenterImp() {
        return callback;
    }

    public final void notifyScanStarted(boolean success) {
        main.removeCallbacks(stop);
        main.post(() -> {
            found.clear();
            onScanStarted(success);
        });
        if (success) {
            SimulatedTags.listen(this, true);
            if (timeOut > 0) {
                main.postDelayed(stop, timeOut);
            }
        }
    }

    public final void notifyScanStopped() {
        SimulatedTags.listen(this, false);
        main.removeCallbacks(stop);
        main.post(() -> onScanFinished(new ArrayList<>(found)));
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BleDevice bleDevice = new BleDevice(device, rssi, scanRecord, SystemClock.elapsedRealtimeNanos());
        main.post(() -> {
            onLeScan(bleDevice);
            for (BleDevice d : found) {
                if (d.getMac().equals(bleDevice.getMac())) {
                    return;
                }
            }
            found.add(bleDevice);
            if (needConnect) {
                BleScanner.getInstance().stopLeScan();
            } else {
                onScanning(bleDevice);
            }
        });
    }
}
