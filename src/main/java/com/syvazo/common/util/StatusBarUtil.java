/*
 * Holds one reflective status bar height lookup, with the same steps as ScreenUtil's version.
 */
package com.syvazo.common.util;

import android.content.Context;

public class StatusBarUtil {

    // Reads the internal status_bar_height dimen via reflection; -1 if it can't be resolved.
    public static int getStatusBarHeight(Context context) {
        Class<?> dimenClass;
        int height = -1;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenObject = dimenClass.newInstance();
            // The boxed int id from the field is turned into text and parsed back, then converted
            // to pixels for the context's density.
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height")
                    .get(dimenObject).toString());
            height = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }
}
