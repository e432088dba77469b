/*
 * Runs one Bluetooth LE scan at a time through the adapter's startLeScan and stopLeScan, with a
 * single BleScanPresenter as the adapter listener that relays events to the caller's callback.
 * startLeScan checks and sets scanState under the object lock, primes the presenter with filters,
 * timeout and callback through prepare, then starts the adapter scan and reports whether it
 * started. stopLeScan stops the adapter, resets the state to IDLE and notifies the presenter. In
 * scan-and-connect mode the finish event takes the first device found and connects to it on the
 * main thread 100 ms later.
 */
package com.clj.fastble.scan;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleScanPresenterImp;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.utils.BleLog;

import java.util.List;
import java.util.UUID;

/**
 * 扫描类，单例模式，请使用 getInstance() 方法获取实例
 * <p>
 * 搜索通过 bluetoothAdapter.startLeScan() 和 bluetoothAdapter.stopLeScan() 实现
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleScanner {
    /**
     * Single listener passed to startLeScan. It forwards every event to whichever callback
     * getBleScanPresenterImp() currently holds.
     */
    private BleScanPresenter bleScanPresenter;
    /**
     * Only IDLE and SCANNING are written here. A new start is refused until stopLeScan or a failed
     * start sets IDLE again.
     */
    private BleScanState scanState = BleScanState.STATE_IDLE;

    public BleScanner() {
        // Built once per BleScanner, and getInstance shares one instance, so every scan reuses
        // this listener; only the filters and callback stored through prepare change between
        // scans.
        bleScanPresenter = new BleScanPresenter() {

            @Override
            public void onLeScan(BleDevice bleDevice) {
                // The casts assume the stored callback is a BleScanCallback when ismNeedConnect() is
                // false and a BleScanAndConnectCallback when it is true. A mismatch throws
                // ClassCastException.
                if (!BleScanner.this.bleScanPresenter.ismNeedConnect()) {
                    BleScanCallback callback = (BleScanCallback) BleScanner.this.bleScanPresenter.getBleScanPresenterImp();
                    if (callback != null) {
                        callback.onLeScan(bleDevice);
                    }
                } else {
                   BleScanAndConnectCallback callback = (BleScanAndConnectCallback) BleScanner.this.bleScanPresenter.getBleScanPresenterImp();
                    if (callback != null) {
                        callback.onLeScan(bleDevice);
                    }
                }

            }

            @Override
            public void onScanFinished(final List<BleDevice> bleDeviceList) {
                if (!BleScanner.this.bleScanPresenter.ismNeedConnect()) {
                    BleScanCallback callback = (BleScanCallback) BleScanner.this.bleScanPresenter.getBleScanPresenterImp();
                    if (callback != null) {
                        callback.onScanFinished(bleDeviceList);
                    }
                }else {
                    final BleScanAndConnectCallback callback = (BleScanAndConnectCallback) BleScanner.this.bleScanPresenter.getBleScanPresenterImp();
                    // A null or empty list is reported as callback.onScanFinished(null) and nothing
                    // further is scheduled.
                    if (bleDeviceList == null || bleDeviceList.size() < 1) {
                        if (callback != null) {
                            callback.onScanFinished(null);
                        }
                    } else {
                        if (callback != null) {
                            // Only the first device is reported and connected. For example, a list
                            // of three devices gives callback.onScanFinished(list.get(0)) and a
                            // connect to that same device.
                            callback.onScanFinished(bleDeviceList.get(0));
                        }
                        // The connect is posted to the main looper with a 100 ms delay, so it runs
                        // after this method has returned and on the main thread, whichever thread
                        // delivered the finish event.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BleManager.getInstance().connect(bleDeviceList.get(0), callback);
                            }
                        }, 100);
                    }
                }

            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // No cast is made here, so either callback type receives onScanning through the
                // shared interface.
                BleScanPresenterImp callback = BleScanner.this.bleScanPresenter.getBleScanPresenterImp();
                if (callback != null) {
                    callback.onScanning(bleDevice);
                }

            }

            @Override
            public void onScanStarted(boolean success) {
                BleScanPresenterImp callback = BleScanner.this.bleScanPresenter.getBleScanPresenterImp();
                if (callback != null) {
                    callback.onScanStarted(success);
                }
            }
        };
    }

    /**
     * The instance is created when InstanceHolder is first initialised on the first call, which
     * the JVM does once even with concurrent callers.
     */
    public static BleScanner getInstance() {
        return InstanceHolder.instance;
    }


    private static class InstanceHolder {
        private static final BleScanner instance = new BleScanner();
    }

    /**
     * 开启设备搜索，结果会在 callback 里回调
     */
    private synchronized void startLeScan(UUID[] serviceUuids,
                                String[] deviceNames,
                                String deviceMac,
                                boolean fuzzy,
                                boolean isAutoConnect,
                                long timeOut,
                                BleScanPresenterImp callback) {
        // Check and state change run under the same lock, so two overlapping starts cannot both
        // see IDLE. A rejected start reports false straight to its own callback and never touches
        // bleScanPresenter.
        if (scanState != BleScanState.STATE_IDLE) {
            BleLog.w("scan action already exists, complete the previous scan action first");
            if (callback != null) {
                callback.onScanStarted(false);
            }
            return;
        }

        // prepare runs before the adapter starts, so the presenter already holds the filters and
        // callback when the first result arrives.
        bleScanPresenter.prepare(deviceNames, deviceMac, fuzzy, isAutoConnect, timeOut, callback);

        boolean success = BleManager.getInstance().getBluetoothAdapter().startLeScan(serviceUuids, bleScanPresenter);
        // A failed start leaves the state IDLE, so a later call can try again; the outcome is then
        // reported through the presenter.
        scanState = success ? BleScanState.STATE_SCANNING : BleScanState.STATE_IDLE;
        bleScanPresenter.notifyScanStarted(success);
    }

    /**
     * Public entry always passes isAutoConnect false. A BleScanCallback is accepted where a
     * BleScanPresenterImp is expected.
     */
    public void scan(UUID[] serviceUuids, String[] deviceNames, String deviceMac, boolean fuzzy, long timeOut, BleScanCallback callback) {
        // This method takes no lock itself; the lock is taken inside startLeScan.
        startLeScan(serviceUuids, deviceNames, deviceMac, fuzzy, false, timeOut, callback);
    }

    /**
     * 停止搜索
     */
    public synchronized void stopLeScan() {
        // scanState is not checked, so a call while idle still stops the adapter with this
        // listener and still notifies the presenter.
        BleManager.getInstance().getBluetoothAdapter().stopLeScan(bleScanPresenter);
        scanState = BleScanState.STATE_IDLE;

        // The state is already IDLE when the presenter is notified. Because the lock is reentrant,
        // a scan started from within this notification on the same thread is accepted.
        bleScanPresenter.notifyScanStopped();
    }
}
