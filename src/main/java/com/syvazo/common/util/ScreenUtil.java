/*
 * Reports screen width and height in pixels from the default display's metrics. The status bar
 * height comes from a framework dimension resource located by reflection. Each call queries again
 * and nothing is cached.
 */
package com.syvazo.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics can report an area smaller than the physical panel, because system
        // decorations may be excluded.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    // Reads the internal status_bar_height dimen via reflection; -1 if it can't be resolved.
    public static int getStatusBarHeight(Context context) {
        Class<?> dimenClass;
        int height = -1;
        try {
            // Every exception type on the way (class, field, parse or resource lookup) is caught
            // and printed, and the method then returns the initial value.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            // Field.get ignores the instance argument for a static field like this resource id, so
            // the new object only satisfies the call.
            Object dimenObject = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height")
                    .get(dimenObject).toString());
            height = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }
}
