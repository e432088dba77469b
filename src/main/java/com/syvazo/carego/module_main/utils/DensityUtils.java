/*
 * Converts between dp, sp and pixels with the context's display metrics, and gives the screen size
 * and an on-screen test. The int helpers dp2pxInt, dpToPxInt and dipToPxInt all end in
 * DensityUtil.dp2px, so they return the same value. dpToPx and px2dp compute floats directly from
 * the density.
 */
package com.syvazo.carego.module_main.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;

import com.syvazo.common.util.DensityUtil;

/**
 * Unit conversions (dp, sp, px) and screen size for the map and dashboard views.
 */
public class DensityUtils {
    public static float dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the display density with no rounding; at density 2.75,
        // 16 dp gives 44.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dp2pxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float px2dp(Context context, float px) {
        // Inverse of dpToPx: 44 px at density 2.75 gives 16.0 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float sp) {
        return DensityUtil.sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True when a view of width x height centred on point overlaps the screen.
     */
    public static boolean isInScreen(Point point, int width, int height, int screenWidth, int screenHeight) {
        // Half sizes use integer division, so an odd width loses half a pixel. For example, width
        // 101 centred at x = -50 gives -50 + 50 = 0, which still counts as inside. An edge that
        // only touches the screen counts as overlap because the tests use >= and <=.
        return point.x + width / 2 >= 0 && point.x - width / 2 <= screenWidth
                && point.y + height / 2 >= 0 && point.y - height / 2 <= screenHeight;
    }
}
