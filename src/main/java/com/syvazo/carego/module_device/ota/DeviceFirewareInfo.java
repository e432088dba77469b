/*
 * Holds a device model name with two VersionInfo values, latest and min. @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.syvazo.carego.module_device.ota;

import androidx.annotation.Keep;

@Keep
public class DeviceFirewareInfo {
    private String model;
    private VersionInfo latest;
    private VersionInfo min;

    public VersionInfo getLatest() {
        return latest;
    }

    public VersionInfo getMin() {
        return min;
    }

    public String getModel() {
        return model;
    }

    public void setLatest(VersionInfo latest) {
        this.latest = latest;
    }

    public void setMin(VersionInfo min) {
        this.min = min;
    }

    public void setModel(String model) {
        this.model = model;
    }

}
