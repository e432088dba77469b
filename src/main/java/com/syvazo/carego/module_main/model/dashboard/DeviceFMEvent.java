package com.syvazo.carego.module_main.model.dashboard;

/**
 * Posted when a tag's follow-me state comes in: its uuid and its minor. The fields have no
 * getters, so only same-package code can read them.
 */
public class DeviceFMEvent {

    String uuid;
    int minor;

    public DeviceFMEvent(String uuid, int minor) {
        this.uuid = uuid;
        this.minor = minor;
    }
}
