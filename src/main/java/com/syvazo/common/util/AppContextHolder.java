/*
 * Static holder of the application context; init must run before getContext, getColor or
 * getDrawable, which otherwise work with null.
 */
package com.syvazo.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The application context, set once at start by the application.
 */
public class AppContextHolder {
    private static Context context;

    public static void init(Context context) {
        // Storing the application context, not the context passed in, keeps an activity from being
        // held for the life of the process.
        AppContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
