// Stand-in for FastBle's BleDevice (library not served): a remote device with what its
// advertisement carried (scan record, signal strength).
package com.clj.fastble.data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestampNanos;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    /**
     * With a null device, getName and getMac throw a NullPointerException here, while FastBle's
     * BleDevice checks the device and returns null.
     */
    public String getName() {
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    @Override
    public String toString() {
        return "BleDevice{mac=" + getMac() + ", rssi=" + rssi + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getMac());
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
        dest.writeLong(timestampNanos);
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(in.readString()),
                    in.readInt(), in.createByteArray(), in.readLong());
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
