package com.syvazo.carego.module_main.model.dashboard;

/**
 * One of the user's own devices is in SOS: the dashboard opens the SOS page for it.
 */
public class DeviceSosEvent {
    private final String uuid;
    private final String deviceId;

    public DeviceSosEvent(String uuid, String deviceId) {
        this.uuid = uuid;
        this.deviceId = deviceId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
