package com.syvazo.carego.module_main.model.dashboard;

/**
 * Posted when a tag's SOS was stopped; it names the tag by its uuid.
 */
public class FinishSosEvent {

    String uuid;

    public FinishSosEvent(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
