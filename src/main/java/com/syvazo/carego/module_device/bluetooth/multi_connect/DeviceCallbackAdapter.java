/*
 * Turns BleSession.ConnectionCallback's parameterless events into abstract methods that receive
 * the stored device id. onConnected maps to onDeviceFound, onConnectFailed to onDisconnected, and
 * onDisconnected to onFailed. onReady and onClosed are empty hooks that the adapter itself never
 * calls.
 */
package com.syvazo.carego.module_device.bluetooth.multi_connect;

import com.clj.fastble.data.BleDevice;
import com.syvazo.carego.module_device.bluetooth.BleSession;

public abstract class DeviceCallbackAdapter implements BleSession.ConnectionCallback {
    private String deviceId;

    /**
     * Leaves deviceId null, so every forwarded call receives null.
     */
    public DeviceCallbackAdapter() {

    }

    DeviceCallbackAdapter(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void onConnecting() {
        onConnecting(deviceId);
    }

    @Override
    public void onConnected(BleDevice bleDevice) {
        onDeviceFound(deviceId,bleDevice);
    }

    public abstract void onConnecting(String deviceId);

    public abstract void onDeviceFound(String deviceId,BleDevice bleDevice);

    @Override
    public void onConnectFailed() {
        onDisconnected(deviceId);
    }

    @Override
    public void onDisconnected() {
        onFailed(deviceId);
    }

    public abstract void onDisconnected(String deviceId);

    public abstract void onFailed(String deviceId);

    public void onReady(String deviceId) {

    }

    public void onClosed(String deviceId) {

    }
}
