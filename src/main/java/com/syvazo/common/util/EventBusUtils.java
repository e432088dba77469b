/*
 * Static wrappers over the default EventBus, so posters and subscribers share one bus.
 */
package com.syvazo.common.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Registering twice is ignored.
     */
    public static void register(Object subscriber) {
        // The check is needed because EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
