/*
 * Bundles one alert's details: a command number, the device, alarm-message and event identifiers,
 * a description and two Gps positions. The constructor sets them once and the getters return them
 * unchanged.
 */
package com.syvazo.carego.module_main.model.dashboard;

import com.syvazo.carego.module_main.map.bean.Gps;

public class AlertNotificationEvent {
    /**
     * The fields have package access and no setters, so code outside this package cannot alter an
     * instance after construction; code inside the package can still assign them directly.
     */
    int cmd;
    String deviceId;
    Gps gps;
    Gps amapGps;
    String description;
    String alarmMessageId;
    String eventId;

    public AlertNotificationEvent(int cmd, String deviceId, Gps gps, Gps amapGps, String description, String alarmMessageId, String eventId) {
        this.cmd = cmd;
        this.deviceId = deviceId;
        this.gps = gps;
        this.amapGps = amapGps;
        this.description = description;
        this.alarmMessageId = alarmMessageId;
        this.eventId = eventId;
    }

    public int getCmd() {
        return cmd;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Gps getGps() {
        return gps;
    }

    public Gps getAmapGps() {
        return amapGps;
    }

    public String getDescription() {
        return description;
    }

    public String getAlarmMessageId() {
        return alarmMessageId;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while cmd and the Gps values are not, so a
        // null deviceId prints as deviceId='null'.
        return "AlertNotificationEvent{" +
                "cmd=" + cmd +
                ", deviceId='" + deviceId + '\'' +
                ", gps=" + gps +
                ", amapGps=" + amapGps +
                ", description='" + description + '\'' +
                ", alarmMessageId='" + alarmMessageId + '\'' +
                ", eventId='" + eventId + '\'' +
                '}';
    }
}
