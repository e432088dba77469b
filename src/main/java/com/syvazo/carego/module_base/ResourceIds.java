package com.syvazo.carego.module_base;

/**
 * Resource ids of this module, under the names the code reads them by.
 */
public final class ResourceIds {
    public static final class Style {
        public static final int DialogCommonStyle = R.style.DialogCommonStyle;
    }

    public static final class Layout {
        public static final int activity_beacon_forground_service_notification_click = R.layout.activity_beacon_forground_service_notification_click;
        public static final int dialog_double_btn_tip = R.layout.dialog_double_btn_tip;
        public static final int dialog_loading = R.layout.dialog_loading;
        public static final int dialog_simple_tip = R.layout.dialog_simple_tip;
        public static final int dialog_simple_tip_bottom = R.layout.dialog_simple_tip_bottom;
        public static final int fragment_base_title = R.layout.fragment_base_title;
        public static final int fragment_permission = R.layout.fragment_permission;
        public static final int fragment_permission_new = R.layout.fragment_permission_new;
        public static final int layout_collapsing_title_view = R.layout.layout_collapsing_title_view;
    }

    public static final class Layouts {
        public static final int layout_refresh_header = R.layout.layout_refresh_header;
    }

    /** Holds the font. */
    public static final class LayoutIds {
        public static final int montserratextrabold = R.font.montserratextrabold;
    }

    public static final class Id {
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_ok = R.id.btn_ok;
        public static final int fl_bottom = R.id.fl_bottom;
        public static final int fl_content = R.id.fl_content;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_refresh = R.id.iv_refresh;
        public static final int sv = R.id.scroll_view;
        public static final int title = R.id.title_bar;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_title = R.id.tv_title;
    }

    public static final class Color2 {
        public static final int colorAccent = R.color.colorAccent;
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int colorPrimaryDark = R.color.colorPrimaryDark;
        public static final int common_text_color = R.color.common_text_color;
        public static final int title_bg = R.color.title_bg;
        public static final int title_text_color = R.color.title_text_color;
        public static final int white = R.color.white;
    }

    public static final class Drawable2 {
        public static final int appbar_close = R.drawable.appbar_close;
        public static final int img_authority_gps = R.drawable.img_authority_gps;
        public static final int img_authority_notification = R.drawable.img_authority_notification;
        public static final int img_battery_optimization = R.drawable.img_battery_optimization;
        public static final int img_camera = R.drawable.img_camera;
        public static final int shape_title_scrim_bg = R.drawable.shape_title_scrim_bg;
        public static final int shape_warning_bg = R.drawable.shape_warning_bg;
    }

    public static final class drawable {
        public static final int icon_notification_tran_bg = R.drawable.icon_notification_tran_bg;
    }

    public static final class DrawableResources {
        public static final int icon_notification_tran_bg = R.drawable.icon_notification_tran_bg;
    }

    public static final class Icons {
        public static final int icon_appbar_back = R.drawable.icon_appbar_back;
    }

    public static final class StringIds {
        public static final int failed_try_again = R.string.failed_try_again;
        public static final int permission_camera_hint = R.string.permission_camera_hint;
        public static final int permission_camera_title = R.string.permission_camera_title;
        public static final int permission_go_setting = R.string.permission_go_setting;
        public static final int permission_ignore_battery_optimize_hint = R.string.permission_ignore_battery_optimize_hint;
        public static final int permission_ignore_battery_optimize_tittle = R.string.permission_ignore_battery_optimize_tittle;
        public static final int permission_location_hint = R.string.permission_location_hint;
        public static final int permission_location_title = R.string.permission_location_title;
        public static final int permission_notification_hint = R.string.permission_notification_hint;
        public static final int permission_notification_title = R.string.permission_notification_title;
        public static final int permission_ok = R.string.permission_ok;
    }

    public static final class Strings {
        public static final int failed_try_again = R.string.failed_try_again;
    }

    public static final class integer {
        public static final int device_name_max_length = R.integer.device_name_max_length;
        public static final int device_name_min_length = R.integer.device_name_min_length;
        public static final int user_name_max_length = R.integer.user_name_max_length;
        public static final int user_name_min_length = R.integer.user_name_min_length;
    }

    public static final class Anim {
        public static final int rotation = R.anim.rotation;
    }
}
