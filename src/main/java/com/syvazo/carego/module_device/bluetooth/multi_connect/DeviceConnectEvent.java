/*
 * Holds one device id with no setter; @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.syvazo.carego.module_device.bluetooth.multi_connect;

import androidx.annotation.Keep;

@Keep
public class DeviceConnectEvent {

    private String deviceId;

    public DeviceConnectEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
