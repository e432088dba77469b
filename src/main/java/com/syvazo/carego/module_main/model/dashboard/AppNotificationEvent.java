package com.syvazo.carego.module_main.model.dashboard;

/**
 * A notice for the open app (type 0 Bluetooth off, 1 low battery with its hint key), shown by
 * MainActivity as a toast bar with a sound.
 */
public class AppNotificationEvent {
    private final String key;
    private final String message;
    private final int type;

    public AppNotificationEvent(String key, String message, int type) {
        this.key = key;
        this.message = message;
        this.type = type;
    }

    public AppNotificationEvent(String message, int type) {
        this(null, message, type);
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
