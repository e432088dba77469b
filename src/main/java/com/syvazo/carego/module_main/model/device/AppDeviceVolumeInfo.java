/*
 * Holds the locally kept sound settings and turns them into and back from an Android Parcel: two
 * follow-me flags, an SOS volume, and a map of per-key on/off flags. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: two bytes, an int, a size, then
 * key/value pairs. If they differ, unparcelled objects get shifted values.
 */
package com.syvazo.carego.module_main.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class AppDeviceVolumeInfo implements Parcelable {
    private boolean followMeOff;
    private boolean followMeOn;
    private int sosVolume;
    private Map<String,Boolean> devicesVolume;
    public AppDeviceVolumeInfo(){}

    /**
     * Reads in the exact order writeToParcel writes. A map written as null comes back as an empty
     * map, not null.
     */
    protected AppDeviceVolumeInfo(Parcel in) {
        followMeOff = in.readByte() != 0;
        followMeOn = in.readByte() != 0;
        sosVolume = in.readInt();
        int size = in.readInt();
        devicesVolume = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // readValue mirrors writeValue, so a null flag written for a key reads back as null
            // rather than false.
            Boolean value = (Boolean) in.readValue(Boolean.class.getClassLoader());
            devicesVolume.put(key, value);
        }

    }

    /**
     * Keeps the caller's map itself, so later changes to that map show through this object.
     */
    public AppDeviceVolumeInfo(boolean followMeOff, boolean followMeOn, int sosVolume, Map<String, Boolean> devicesVolume) {
        this.followMeOff = followMeOff;
        this.followMeOn = followMeOn;
        this.sosVolume = sosVolume;
        this.devicesVolume = devicesVolume;
    }

    public void setSosVolume(int sosVolume) {
        this.sosVolume = sosVolume;
    }

    public void setDevicesVolume(Map<String, Boolean> devicesVolume) {
        this.devicesVolume = devicesVolume;
    }

    public void setFollowMeOff(boolean followMeOff) {
        this.followMeOff = followMeOff;
    }

    public boolean isFollowMeOff() {
        return followMeOff;
    }

    public void setFollowMeOn(boolean followMeOn) {
        this.followMeOn = followMeOn;
    }

    public boolean isFollowMeOn() {
        return followMeOn;
    }

    public int getSosVolume() {
        return sosVolume;
    }

    public Map<String, Boolean> getDevicesVolume() {
        return devicesVolume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.followMeOff ? 1 : 0));
        dest.writeByte((byte) (this.followMeOn ? 1 : 0));
        dest.writeInt(this.sosVolume);
        // A null map is written as size 0 with no entries, and the reading side turns that into an
        // empty map.
        dest.writeInt(this.devicesVolume == null ? 0 : this.devicesVolume.size());
        if (this.devicesVolume != null) {
            for(Map.Entry<String,Boolean> entry:devicesVolume.entrySet()){
                dest.writeString(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        }
    }

    /**
     * Android uses this to rebuild instances from a Parcel. The Parcelable contract requires the
     * name CREATOR.
     */
    public static final Parcelable.Creator<AppDeviceVolumeInfo> CREATOR = new Parcelable.Creator<AppDeviceVolumeInfo>() {
        @Override
        public AppDeviceVolumeInfo createFromParcel(Parcel source) {
            return new AppDeviceVolumeInfo(source);
        }

        @Override
        public AppDeviceVolumeInfo[] newArray(int size) {
            return new AppDeviceVolumeInfo[size];
        }
    };
}
