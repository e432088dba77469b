package com.syvazo.dinsaferpush.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads the application's manifest: its meta-data and the services it declares.
 */
public final class MenifestUtil {

    private MenifestUtil() {
    }

    public static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The value as text; aapt stores a numeric value as a number. Null when absent. */
    public static String getApplicationMetaData(Context context, String key) {
        Bundle metaData = context == null || TextUtils.isEmpty(key) ? null : getMetaData(context);
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static boolean checkHasService(Context context, String className) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(context, className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
