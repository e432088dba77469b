/*
 * Wraps one boolean fixed at construction and read through isOpened; nothing can change it
 * afterwards.
 */
package com.syvazo.carego.module_main.model.dashboard;

public class GpsStateChangeEvent {
    private boolean value;

    public GpsStateChangeEvent(boolean value) {
        this.value = value;
    }

    public boolean isOpened() {
        return value;
    }
}
