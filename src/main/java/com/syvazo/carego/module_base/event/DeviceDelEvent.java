package com.syvazo.carego.module_base.event;

/**
 * A device was deleted or unbound.
 */
public class DeviceDelEvent {
    private final String deviceId;

    public DeviceDelEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
