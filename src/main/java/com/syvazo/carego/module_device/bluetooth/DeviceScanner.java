/*
 * Runs BLE scans through a single BleManagerWrapper and turns each found BleDevice into a
 * DeviceInfo for a caller's ScanCallback. init creates and initialises the wrapper once.
 * setScanConfig stores a rule and pushes it to the wrapper only if the wrapper already exists.
 * startScan gives the wrapper a fresh listener for each scan; it builds a running list of filtered
 * devices and, at the end, a separately filtered final list.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.app.Application;
import android.util.Log;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.syvazo.common.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.UUID;

/**
 * Process-wide scanner, reached through getInstance(). Call init() before startScan() or
 * stopScan(), because both use the manager without a null check.
 */
public class DeviceScanner {

    private String tag = getClass().getSimpleName();

    private DeviceScanner() {
    }


    private BleManagerWrapper manager;
    private BleScanRuleConfig scanConfig;

    public static DeviceScanner getInstance() {
        return DeviceScanner.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final DeviceScanner instance = new DeviceScanner();
    }

    /**
     * Built only when setScanConfig receives null. It limits scans to devices matching the one
     * fixed service UUID and stops them after 25 * 1000, i.e. 25 000 ms.
     */
    private void initDefaultConfig() {
        UUID[] SCAN_SERVICE_UUID = new UUID[]{UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")};
        scanConfig = new BleScanRuleConfig.Builder()
                .setServiceUuid(SCAN_SERVICE_UUID)
                .setScanTimeOut(25 * 1000).build();
    }


    /**
     * Later calls are ignored once the wrapper exists. init does not apply scanConfig, so a rule
     * set before init reaches the wrapper only if setScanConfig is called again afterwards.
     */
    public void init(Application application) {
        if (manager == null) {
            manager = new BleManagerWrapper();
            manager.init(application);
        }
    }

    /**
     * Passing null replaces any earlier rule with the default one.
     */
    public void setScanConfig(BleScanRuleConfig scanConfig) {
        if (scanConfig != null) {
            this.scanConfig = scanConfig;
        } else {
            initDefaultConfig();
        }
        if (manager != null) {
            manager.setScanRule(this.scanConfig);
        }
    }

    public void startScan(ScanCallback callback) {
        manager.scan(new BleScanCallback() {

            // Scan state lives in this listener, so each startScan call begins with its own empty
            // list and a cleared flag.
            boolean scanning = false;
            ArrayList<DeviceInfo> scannedDevices = new ArrayList<>();

            @Override
            public void onScanStarted(boolean success) {
                Logger.log(tag, "onScanStarted: ");
                // Set here so that onScanFinished reports only a scan that actually started, and
                // only once.
                scanning = true;
                scannedDevices.clear();
                if (callback != null) {
                    callback.onScanStarted(success);
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Logger.log(tag, "扫描中");
                try {
                    DeviceInfo deviceInfo = DeviceBleUtil.toDeviceInfo(bleDevice);
                    if (callback != null) {
                        // A filter returns null to drop the device, or it may return a different
                        // DeviceInfo to keep instead.
                        deviceInfo = callback.filterDevice(deviceInfo);
                    }

                    if (deviceInfo != null) {
                        Log.d(tag, "onScanning: " + deviceInfo.getName() + "/" + deviceInfo.getType());
                        scannedDevices.add(deviceInfo);
                    }
                    // Runs even when the device was dropped, and passes the same growing list
                    // object each time, so receivers see every device accepted so far.
                    if (callback != null) {
                        callback.onDevicesScanned(scannedDevices);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (!scanning) {
                    return;
                }
                scanning = false;
                // The final list is rebuilt from the library's result list rather than taken from
                // scannedDevices, so onDevicesScanned and onScanFinished can report different
                // devices.
                List<DeviceInfo> deviceInfoList = DeviceBleUtil.toDeviceInfoList(scanResultList);
                if (callback != null) {
                    ListIterator<DeviceInfo> listIterator = deviceInfoList.listIterator();
                    while (listIterator.hasNext()) {
                        DeviceInfo deviceInfo = listIterator.next();
                        // Only the null check matters here. A replacement DeviceInfo returned by
                        // the filter is not stored, so the final list keeps the converted
                        // original.
                        if (callback.filterDevice(deviceInfo) == null) {
                            listIterator.remove();
                        }
                    }
                }
                Logger.log(tag, "扫描结束:" + (deviceInfoList != null ? deviceInfoList.size() : 0));
                if (callback != null) {
                    callback.onScanFinished(deviceInfoList);
                }

            }
        });
    }


    public void stopScan() {
        manager.cancelScan();
    }


    public interface ScanCallback {

        void onScanStarted(boolean success);

        void onDevicesScanned(List<DeviceInfo> devicesList);

        void onScanFinished(List<DeviceInfo> foundDevices);

        /**
         * By default every device is kept unchanged. Both scan stages call this, once per device
         * in each stage.
         */
        default DeviceInfo filterDevice(DeviceInfo deviceInfo) {
            return deviceInfo;
        }
    }

}
