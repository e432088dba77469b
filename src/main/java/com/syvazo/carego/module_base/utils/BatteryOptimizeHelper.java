/*
 * Asks Android to exempt this app from battery optimizations and checks whether that exemption is
 * still missing, through one lazily created shared instance. A caller can check
 * isNeedIgnoreBatteryOptimize first and, when it returns true, pass an Activity to
 * requestIgnoreBatteryOptimize to open the system prompt. Neither method keeps state, and both log
 * failures and return a value instead of throwing.
 */
package com.syvazo.carego.module_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.syvazo.common.util.Logger;

public class BatteryOptimizeHelper {

    /**
     * The holder class loads only on the first getInstance call, so the instance is built lazily
     * and class loading ensures it is created once.
     */
    private static class SingletonHolder {

        private final static BatteryOptimizeHelper instance = new BatteryOptimizeHelper();
    }

    private BatteryOptimizeHelper() {
    }

    public static BatteryOptimizeHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns true once the system dialog has started, not once the user grants the exemption. The
     * package URI names this app so the dialog targets it. Any exception from startActivity, such
     * as no activity handling the action, gives false.
     */
    public boolean requestIgnoreBatteryOptimize(@NonNull Activity activity) {
        Logger.debug("IgnoreBatteryOptimizeUtil", "requestIgnoreBatteryOptimize");
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.error("IgnoreBatteryOptimizeUtil", "Error!");
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * True means the app is not yet exempt. Below API 23 (M) the check is skipped and false is
     * returned, and an exception also leaves false.
     */
    public boolean isNeedIgnoreBatteryOptimize(@NonNull Context context) {
        Logger.debug("IgnoreBatteryOptimizeUtil", "checkIsNeedIgnoreBatteryOptimize");
        boolean result = false;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                if(!powerManager.isIgnoringBatteryOptimizations(context.getPackageName()))//这个框就是获取我们当前的App是否在白名单里面。false为没有
                    result = true;
            }
        } catch (Exception e) {
            Logger.error("IgnoreBatteryOptimizeUtil", "Error!");
            e.printStackTrace();
        }

        Logger.debug("IgnoreBatteryOptimizeUtil", "Need optimize: " + result);
        return result;
    }
}
