/*
 * Answers permission and notification checks from the current grant state, asking the platform on
 * every call.
 */
package com.syvazo.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        // Compares against PERMISSION_GRANTED, so any other result counts as not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when at least one of the permissions is granted.
     */
    public static boolean hasAnyPermission(Context context, List<String> permissions) {
        // Stops at the first granted permission; an empty list returns false.
        for (String p : permissions) {
            if (hasPermission(context, p)) {
                return true;
            }
        }
        return false;
    }

    public static boolean notificationsEnabled(Context context) {
        // Reads the app's notification switch as the user set it, not any single runtime
        // permission.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
