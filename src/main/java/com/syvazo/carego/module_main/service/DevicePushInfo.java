/*
 * Mutable holder for a device push. It is made only through the nested builder, whose values the
 * private constructor copies in through the public setters. PushUploader sends most fields under
 * different JSON keys than their names: type goes out as the top-level "title", title as
 * "description", description as "device_id", deviceId as "event_id", priority as "minor", mode as
 * "cmd", and pushSound as both "type" and "push_sound". Location is required by PushUploader; when
 * FlagAliases.PRIMARY_FLAG is 1 it treats the location as GCJ-02 and sends a WGS-84 conversion
 * plus the original values as amap_longitude and amap_latitude.
 */
package com.syvazo.carego.module_main.service;

import com.syvazo.carego.module_main.map.bean.Gps;

public class DevicePushInfo {
    /**
     * PushUploader dereferences this without a null check. If it is null, the exception is caught
     * inside uploadPushInfo, so no request is sent and the callback is never called.
     */
    private Gps location;
    /**
     * Sent by PushUploader as the top-level "title" field.
     */
    private String type;
    /**
     * Sent by PushUploader as the top-level "description" field.
     */
    private String title;
    /**
     * Sent inside "message" under the key "device_id".
     */
    private String description;
    /**
     * Sent inside "message" under the key "event_id".
     */
    private String deviceId;
    private String eventId;
    private String avatar;
    private int minor;
    private int cmd;
    private int battery;
    private String username;
    /**
     * Sent inside "message" under the key "minor".
     */
    private int priority;
    /**
     * The same value is sent twice: inside "message" as "type" and at the top level as
     * "push_sound".
     */
    private String pushSound;
    /**
     * Sent inside "message" under the key "cmd".
     */
    private int mode;
    private String deviceModel;

    /**
     * Only the references are copied. A Gps passed to setLocation is shared between the builder
     * and every instance it builds, so changing that Gps object later shows through all of them.
     */
    private DevicePushInfo(DevicePushInfoBuilder builder) {
        setLocation(builder.location);
        setType(builder.type);
        setTitle(builder.title);
        setDescription(builder.description);
        setDeviceId(builder.deviceId);
        setEventId(builder.eventId);
        setAvatar(builder.avatar);
        setMinor(builder.minor);
        setCmd(builder.cmd);
        setBattery(builder.battery);
        setUsername(builder.username);
        setPriority(builder.priority);
        setPushSound(builder.pushSound);
        setMode(builder.mode);
        setDeviceModel(builder.deviceModel);
    }

    /**
     * This is the only way to obtain a builder, since both constructors are private.
     */
    public static DevicePushInfoBuilder builder() {
        return new DevicePushInfoBuilder();
    }

    public String getPushSound() {
        return pushSound;
    }

    public int getPriority() {
        return priority;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The setters are public, so a built instance can still be changed after build.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLocation(Gps location2) {
        this.location = location2;
    }

    public void setPushSound(String pushSound2) {
        this.pushSound = pushSound2;
    }

    public void setMode(int mode2) {
        this.mode = mode2;
    }

    public void setType(String type2) {
        this.type = type2;
    }

    public Gps getLocation() {
        return this.location;
    }

    public void setCmd(int cmd2) {
        this.cmd = cmd2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public String getType() {
        return this.type;
    }

    public void setMinor(int minor2) {
        this.minor = minor2;
    }

    public void setDescription(String description2) {
        this.description = description2;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBattery(int battery2) {
        this.battery = battery2;
    }

    public void setDeviceId(String deviceId2) {
        this.deviceId = deviceId2;
    }

    public String getDescription() {
        return this.description;
    }

    public void setEventId(String eventId2) {
        this.eventId = eventId2;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setAvatar(String avatar2) {
        this.avatar = avatar2;
    }

    public int getCmd() {
        return this.cmd;
    }

    public void setUsername(String username2) {
        this.username = username2;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getMinor() {
        return this.minor;
    }

    public int getBattery() {
        return this.battery;
    }

    public String getUsername() {
        return this.username;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    /**
     * Each build reads the builder's current values, so one builder can produce several instances.
     * Later set-calls do not change objects already built.
     */
    public static final class DevicePushInfoBuilder {
        /**
         * Reference fields left unset stay null, and int fields left unset stay 0. build passes
         * these defaults straight through.
         */
        private Gps location;
        private String type;
        private String title;
        private String description;
        private String deviceId;
        private String eventId;
        private String avatar;
        private int minor;
        private int cmd;
        private int battery;
        private String username;
        private int priority;
        private String pushSound;
        private int mode;
        private String deviceModel;

        private DevicePushInfoBuilder() {
        }

        /**
         * Each setter returns this, so calls can be chained, and setting the same field twice
         * keeps the last value.
         */
        public DevicePushInfoBuilder setMinor(int val) {
            this.minor = val;
            return this;
        }

        public DevicePushInfoBuilder setLocation(Gps val) {
            this.location = val;
            return this;
        }

        public DevicePushInfoBuilder setType(String val) {
            this.type = val;
            return this;
        }

        /**
         * No field is validated here. A missing location only fails later, when PushUploader reads
         * it.
         */
        public DevicePushInfo build() {
            return new DevicePushInfo(this);
        }

        public DevicePushInfoBuilder setCmd(int val) {
            this.cmd = val;
            return this;
        }

        public DevicePushInfoBuilder setTitle(String val) {
            this.title = val;
            return this;
        }

        public DevicePushInfoBuilder setBattery(int val) {
            this.battery = val;
            return this;
        }

        public DevicePushInfoBuilder setDescription(String val) {
            this.description = val;
            return this;
        }

        public DevicePushInfoBuilder setPriority(int val) {
            this.priority = val;
            return this;
        }

        public DevicePushInfoBuilder setDeviceId(String val) {
            this.deviceId = val;
            return this;
        }

        public DevicePushInfoBuilder setMode(int val) {
            this.mode = val;
            return this;
        }

        public DevicePushInfoBuilder setEventId(String val) {
            this.eventId = val;
            return this;
        }

        public DevicePushInfoBuilder setAvatar(String val) {
            this.avatar = val;
            return this;
        }

        public DevicePushInfoBuilder setUsername(String val) {
            this.username = val;
            return this;
        }

        public DevicePushInfoBuilder setPushSound(String val) {
            this.pushSound = val;
            return this;
        }

        public DevicePushInfoBuilder setDeviceModel(String val) {
            this.deviceModel = val;
            return this;
        }
    }
}
