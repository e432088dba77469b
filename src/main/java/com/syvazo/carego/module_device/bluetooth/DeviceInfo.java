/*
 * Parcelable record of a scanned BLE device with its id, name, added-state type and model. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the two
 * must change together, and CREATOR uses that constructor to rebuild instances.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import com.clj.fastble.data.BleDevice;

public class DeviceInfo implements Parcelable {

    public static final int TYPE_NOT_ADDED = 0;
    public static final int TYPE_ADDED = 1;

    private BleDevice bleDevice;
    private String id;
    private String name;
    private int type;
    private String device_model;

    /**
     * The read order must match writeToParcel: device, id, name, type, model.
     */
    protected DeviceInfo(Parcel in) {
        bleDevice = in.readParcelable(BleDevice.class.getClassLoader());
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        device_model = in.readString();
    }

    public DeviceInfo(BleDevice bleDevice, String id, int type, String device_model) {
        this.bleDevice = bleDevice;
        // The name starts as the id, and nothing here changes it afterwards.
        this.name = id;
        this.id = id;
        this.type = type;
        this.device_model = device_model;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isAdded() {
        // Any type other than TYPE_ADDED, not only TYPE_NOT_ADDED, counts as not added.
        return this.getType() == TYPE_ADDED;
    }

    public String getDeviceModel() {
        return device_model;
    }



    @Override
    public String toString() {
        return "DeviceInfo{" +
                "bleDevice=" + bleDevice +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", device_model='" + device_model + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order.
        dest.writeParcelable(bleDevice, flags);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(device_model);
    }

    /**
     * Parcelable rebuilds instances through this field.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
