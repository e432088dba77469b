package com.syvazo.carego.module_main.model.dashboard;

/**
 * The fields have no getters, so only same-package code can read them.
 */
public class DeviceCountEntry {

    String deviceId;
    int count;

    public DeviceCountEntry(String deviceId, int count) {
        this.deviceId = deviceId;
        this.count = count;
    }
}
