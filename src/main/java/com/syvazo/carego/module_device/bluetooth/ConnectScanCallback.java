/*
 * Scans for the device whose id equals the config address and hands it to connector, keeping only
 * scanned devices that are marked as added. The first match in a batch stops the scan and
 * connects, setting found so the final scan result does not start a second connect. If the final
 * list lacks the device, connectionListener reports onConnectFailed.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.util.Log;

import java.util.List;

class ConnectScanCallback implements DeviceScanner.ScanCallback {
    DeviceConnector connector;
    DeviceConfig config;
    /**
     * Set once a batch match has started a connect.
     */
    boolean found;

    @Override
    public DeviceInfo filterDevice(DeviceInfo deviceModel) {
        if (!deviceModel.isAdded()) {
            return null;
        }
        return deviceModel;
    }

    @Override
    public void onDevicesScanned(List<DeviceInfo> devices) {
        if (null == devices || devices.size() <= 0) return;
        for (DeviceInfo deviceInfo : devices) {
            if (deviceInfo.getId().equals(config.getAddress())) {
                found = true;
                DeviceScanner.getInstance().stopScan();
                // 连接设备
                connector.connectDevice(deviceInfo);
                break;
            }
        }
    }

    @Override
    public void onScanStarted(boolean success) {
        // Every connector listener hears onConnecting when the scan starts, whatever the value of
        // success.
        for (BleSession.ConnectionCallback listener : connector.listeners) {
            listener.onConnecting();
        }
    }

    @Override
    public void onScanFinished(List<DeviceInfo> scanResultList) {
        Log.d(connector.tag, "onDeviceScanFinished: ");
        boolean isFoundMachine = false;
        if (null != scanResultList && scanResultList.size() > 0) {

            for (DeviceInfo deviceModel : scanResultList) {
                if (deviceModel.getId().equals(config.getAddress())) {
                    isFoundMachine = true;
                    if (!found) {
                        connector.connectDevice(deviceModel);
                    }
                    break;
                }
            }
        }
        if (!isFoundMachine && connector.connectionListener != null) {
            Log.d(connector.tag, "onDeviceScanFinished-->没有扫描到设备:" + config.getAddress());
            connector.connectionListener.onConnectFailed();
        }
    }
}
