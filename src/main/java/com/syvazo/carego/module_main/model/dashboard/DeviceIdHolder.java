package com.syvazo.carego.module_main.model.dashboard;

/**
 * deviceId has no setter, but same-package code can still assign it directly.
 */
public class DeviceIdHolder {

    String deviceId;

    public DeviceIdHolder(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
