package com.syvazo.common;

/**
 * Resource ids of this package, under the names the code reads them by.
 */
public final class AppResources {
    public static final class IdRes {
        public static final int dataBinding = R.id.dataBinding;
    }

    public static final class DrawableRes {
        public static final int shape_toast_bg = R.drawable.shape_toast_bg;
    }

    public static final class ColorRes {
        public static final int lucency = R.color.lucency;
    }
}
