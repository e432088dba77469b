/*
 * Carries a device id and a connected flag. Both values are fixed at construction, and @Keep keeps
 * the class from being removed or renamed when code is shrunk.
 */
package com.syvazo.carego.module_main.service;

import androidx.annotation.Keep;

/**
 * 设备状态变化事件
 */
@Keep
public class DeviceConnectStateEvent {
    private String deviceId;
    private boolean connected;

    public DeviceConnectStateEvent(String deviceId, boolean connected) {
        this.deviceId = deviceId;
        this.connected = connected;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isConnected() {
        return connected;
    }
}
