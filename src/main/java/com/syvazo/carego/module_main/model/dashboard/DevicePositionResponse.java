/*
 * Models the reply that DeviceRepository.fetchDevicePositions converts through JsonConverter: one
 * list of OwnerDevicesBean and one of ProtectorDevicesBean. Each entry carries a device id, an
 * event id, a time, a minor value, an out_of_distance flag and two coordinate pairs. Extending
 * BaseResponse typed with itself lets the repository return getResult() as this same class. The
 * nested beans are plain getter and setter holders whose snake_case names match keys the
 * repository uploads, such as out_of_distance and amap_latitude.
 */
package com.syvazo.carego.module_main.model.dashboard;

import androidx.annotation.Keep;

import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

public class DevicePositionResponse extends BaseResponse<DevicePositionResponse> {

    /**
     * Both lists stay null until a setter or the converter fills them, and the getters hand back
     * the stored list object itself rather than a copy.
     */
    private List<OwnerDevicesBean> owner_devices;
    private List<ProtectorDevicesBean> protector_devices;

    public List<OwnerDevicesBean> getOwner_devices() {
        return owner_devices;
    }

    public List<ProtectorDevicesBean> getProtector_devices() {
        return protector_devices;
    }

    public void setOwner_devices(List<OwnerDevicesBean> owner_devices) {
        this.owner_devices = owner_devices;
    }

    public void setProtector_devices(List<ProtectorDevicesBean> protector_devices) {
        this.protector_devices = protector_devices;
    }

    @Keep
    public static class OwnerDevicesBean {

        private String device_id;
        private String event_id;
        /**
         * Held as an int, while DeviceRepository uploads time as a long count of seconds; an int
         * tops out at 2,147,483,647.
         */
        private int time;
        private int minor;
        private boolean out_of_distance;
        /**
         * Stored as float, which near a longitude of 120 can only step by about 0.0000076 degrees
         * (2 to the power -17); the protector bean keeps the same pair as double.
         */
        private float latitude;
        private float longitude;
        /**
         * The amap_ pair is kept apart from latitude and longitude; the repository's uploads set
         * these keys only in the branch where FlagAliases.PRIMARY_FLAG is 1.
         */
        private float amap_latitude;
        private float amap_longitude;
        /**
         * Only the owner bean has a read flag; ProtectorDevicesBean has no counterpart.
         */
        private boolean read;

        public String getDevice_id() {
            return device_id;
        }

        public String getEvent_id() {
            return event_id;
        }

        public int getTime() {
            return time;
        }

        public int getMinor() {
            return minor;
        }

        public boolean isOut_of_distance() {
            return out_of_distance;
        }

        public float getLatitude() {
            return latitude;
        }

        public float getLongitude() {
            return longitude;
        }

        public float getAmap_latitude() {
            return amap_latitude;
        }

        public float getAmap_longitude() {
            return amap_longitude;
        }

        public boolean isRead() {
            return read;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setMinor(int minor) {
            this.minor = minor;
        }

        public void setOut_of_distance(boolean out_of_distance) {
            this.out_of_distance = out_of_distance;
        }

        public void setLatitude(float latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(float longitude) {
            this.longitude = longitude;
        }

        public void setAmap_latitude(float amap_latitude) {
            this.amap_latitude = amap_latitude;
        }

        public void setAmap_longitude(float amap_longitude) {
            this.amap_longitude = amap_longitude;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }

    /**
     * Same keys as OwnerDevicesBean except read, but latitude and longitude are double, so copying
     * them into the owner bean needs an explicit narrowing cast to float.
     */
    @Keep
    public static class ProtectorDevicesBean {

        private String device_id;
        private String event_id;
        private int time;
        private int minor;
        private boolean out_of_distance;
        /**
         * A double keeps about 15 significant digits, so these coordinates avoid the rounding the
         * owner bean's float fields apply.
         */
        private double latitude;
        private double longitude;
        private float amap_latitude;
        private float amap_longitude;

        public String getDevice_id() {
            return device_id;
        }

        public String getEvent_id() {
            return event_id;
        }

        public int getTime() {
            return time;
        }

        public int getMinor() {
            return minor;
        }

        public boolean isOut_of_distance() {
            return out_of_distance;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public float getAmap_latitude() {
            return amap_latitude;
        }

        public float getAmap_longitude() {
            return amap_longitude;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setMinor(int minor) {
            this.minor = minor;
        }

        public void setOut_of_distance(boolean out_of_distance) {
            this.out_of_distance = out_of_distance;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setAmap_latitude(float amap_latitude) {
            this.amap_latitude = amap_latitude;
        }

        public void setAmap_longitude(float amap_longitude) {
            this.amap_longitude = amap_longitude;
        }
    }
}
