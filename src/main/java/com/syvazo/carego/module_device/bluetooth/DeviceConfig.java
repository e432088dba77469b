/*
 * Holds the target device's address and name plus a retry count, defaulting to 1, which
 * DeviceConnector passes to the heartbeat once authentication succeeds.
 */
package com.syvazo.carego.module_device.bluetooth;

public class DeviceConfig {
    private String address;
    private String name;
    private int retryCount = 1;

    public String getAddress() {
        return address;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
