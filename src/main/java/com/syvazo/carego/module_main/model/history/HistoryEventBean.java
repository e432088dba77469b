/*
 * Plain data holder for one history event: its id, two coordinate pairs, a place name, a status, a
 * minor number and a time.
 */
package com.syvazo.carego.module_main.model.history;

import androidx.annotation.Keep;

@Keep
public class HistoryEventBean {
    /**
     * Possible values of status. The class itself does not check that status holds one of them.
     */
    public static final int EVENT_STATE_START = 1;
    public static final int EVENT_STATE_GOING = 2;
    public static final int EVENT_STATE_END = 3;
    /**
     * A second coordinate pair, separate from the double latitude and longitude below. It is
     * stored as float, which carries only about seven significant digits, so it is less precise
     * than the doubles.
     */
    private float amap_latitude;
    private float amap_longitude;
    private String event_id;
    private double latitude;
    private double longitude;
    private int minor;
    private String positionName;
    private int status;
    private long time;

    public float getAmap_latitude() {
        return amap_latitude;
    }

    public float getAmap_longitude() {
        return amap_longitude;
    }

    public String getEvent_id() {
        return event_id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMinor() {
        return minor;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public void setAmap_latitude(float amap_latitude) {
        this.amap_latitude = amap_latitude;
    }

    public void setAmap_longitude(float amap_longitude) {
        this.amap_longitude = amap_longitude;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Leaves out positionName and both amap coordinates. Log lines show only the id, the double
     * coordinates, minor, status and time.
     */
    @Override
    public String toString() {
        return "HistoryEventBean{" +
                "event_id='" + event_id + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", minor=" + minor +
                ", status=" + status +
                ", time=" + time +
                '}';
    }
}
