/*
 * One point of a device's real-time trace, as carried in history responses and in the event the
 * upload task posts. It holds two coordinate pairs, a distance flag, a time and the device id,
 * with plain getters and setters.
 */
package com.syvazo.carego.module_main.model.realtimetrace;

import androidx.annotation.Keep;

@Keep
public class RealTimeTraceHistory {
    private double amap_latitude;
    private double amap_longitude;
    /**
     * The upload task sets this on the record the repository returns, just before posting it on
     * EventBus.
     */
    private String deviceId;
    private double latitude;
    private double longitude;
    private boolean out_of_distance;
    private long time;

    public double getAmap_latitude() {
        return amap_latitude;
    }

    public double getAmap_longitude() {
        return amap_longitude;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }

    public boolean isOut_of_distance() {
        return out_of_distance;
    }

    public void setAmap_latitude(double amap_latitude) {
        this.amap_latitude = amap_latitude;
    }

    public void setAmap_longitude(double amap_longitude) {
        this.amap_longitude = amap_longitude;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOut_of_distance(boolean out_of_distance) {
        this.out_of_distance = out_of_distance;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints all seven fields, with deviceId in single quotes.
        return "RealTimeTraceHistory{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", amap_longitude=" + amap_longitude +
                ", amap_latitude=" + amap_latitude +
                ", out_of_distance=" + out_of_distance +
                ", time=" + time +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
