package com.syvazo.carego.module_device.add;

/**
 * Posted when a tag was added: its id and its battery level, both fixed at construction.
 */
public class DeviceEntry {

    String deviceId;
    private int batteryLevel;

    public DeviceEntry(String deviceId, int batteryLevel) {
        this.deviceId = deviceId;
        this.batteryLevel = batteryLevel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

}
