/*
 * Holds what is shown for one device: avatar, device object, names, status, and the low-power and
 * ownership flags. Instances are made through newBuilder(), whose Builder collects values and
 * hands them to the private constructor. The public setters still allow changes after building.
 */
package com.syvazo.carego.module_main.bean;

import com.syvazo.carego.module_base.module.device.DeviceInfo2;

public class DeviceModel {

    /**
     * Status values 0 to 3, kept beside the deviceStatus field. deviceStatus accepts any int, and
     * nothing here limits it to these values.
     */
    public static final int NORMAL = 0x00;
    public static final int FOLLOW_ME = 0x01;
    public static final int SOS = 0x02;
    public static final int OVERHANG = 0x03;

    private String avatorurl;
    private DeviceInfo2 device;
    private String deviceName;
    private int deviceStatus;
    private boolean isLowPower;
    private boolean isMyDevice;
    private String ownName;

    /**
     * Copies each builder field through the setters. Any field never set on the builder keeps its
     * Java default: null, 0 or false.
     */
    private DeviceModel(Builder builder) {
        setAvatorurl(builder.avatorurl);
        setMyDevice(builder.isMyDevice);
        setLowPower(builder.isLowPower);
        setOwnName(builder.ownName);
        setDeviceName(builder.deviceName);
        setDeviceStatus(builder.deviceStatus);
        setDevice(builder.device);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAvatorurl() {
        return avatorurl;
    }

    public void setAvatorurl(String avatorurl) {
        this.avatorurl = avatorurl;
    }

    public DeviceInfo2 getDevice() {
        return device;
    }

    public void setDevice(DeviceInfo2 device) {
        this.device = device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public boolean isLowPower() {
        return isLowPower;
    }

    public void setLowPower(boolean lowPower) {
        isLowPower = lowPower;
    }

    public boolean isMyDevice() {
        return isMyDevice;
    }

    public void setMyDevice(boolean myDevice) {
        isMyDevice = myDevice;
    }

    public String getOwnName() {
        return ownName;
    }

    public void setOwnName(String ownName) {
        this.ownName = ownName;
    }

    /**
     * The Builder's constructor is private, so newBuilder() is the only way to get one. Each call
     * to build() makes a new DeviceModel, and several models built from one Builder share the same
     * DeviceInfo2 reference.
     */
    public static final class Builder {
        private String avatorurl;
        private DeviceInfo2 device;
        private String deviceName;
        private int deviceStatus;
        private boolean isLowPower;
        private boolean isMyDevice;
        private String ownName;

        private Builder() {
        }

        public Builder avatorurl(String val) {
            avatorurl = val;
            return this;
        }

        public DeviceModel build() {
            return new DeviceModel(this);
        }

        public Builder device(DeviceInfo2 device) {
            this.device = device;
            return this;
        }

        public Builder deviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder deviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
            return this;
        }

        public Builder isLowPower(boolean isLowPower) {
            this.isLowPower = isLowPower;
            return this;
        }

        public Builder isMyDevice(boolean isMyDevice) {
            this.isMyDevice = isMyDevice;
            return this;
        }

        public Builder ownName(String ownName) {
            this.ownName = ownName;
            return this;
        }
    }

}
