package com.syvazo.carego.module_base.utils;

import android.app.Notification;
import android.content.Context;

/**
 * The beacon service's foreground notification, on its "Beacon Scan" channel.
 */
public class ForegroundNotificationUtils {
    public static Notification createForegroundNotification(Context context) {
        NotificationHelper.createNotificationChannel(context, "Beacon Scan", "Beacon Scan", null);
        return NotificationHelper.buildBeaconNotification(context);
    }
}
