package com.syvazo.carego.module_device;

import com.syvazo.carego.R;

/**
 * Resource ids of the device part, under the names its code reads them by.
 */
public final class DeviceResources {

    public static final class Layouts {
        public static final int device_activity_add_device = R.layout.device_activity_add_device;
        public static final int device_fragment_add_device = R.layout.device_fragment_add_device;
        public static final int device_fragment_add_device_tip = R.layout.device_fragment_add_device_tip;
        public static final int device_fragment_scan_device = R.layout.device_fragment_scan_device;
    }

    public static final class ResourceIds {
        public static final int device_activity_add_device = R.layout.device_activity_add_device;
        public static final int device_add_device_set_name = R.layout.device_add_device_set_name;
        public static final int device_dialog_device_is_bind = R.layout.device_dialog_device_is_bind;
        public static final int device_fragment_add_device = R.layout.device_fragment_add_device;
        public static final int device_fragment_add_device_tip = R.layout.device_fragment_add_device_tip;
        public static final int device_fragment_scan_device = R.layout.device_fragment_scan_device;
        public static final int device_item_scan_device_result = R.layout.device_item_scan_device_result;
        public static final int device_scan_no_device_tip = R.layout.device_scan_no_device_tip;
    }

    public static final class Ids {
        public static final int btn = R.id.btn;
        public static final int btn_add_device = R.id.btn_add_device;
        public static final int btn_go = R.id.btn_go;
        public static final int btn_invitation = R.id.btn_invitation;
        public static final int btn_next = R.id.btn_next;
        public static final int container = R.id.container;
        public static final int et_name = R.id.et_name;
        public static final int iv = R.id.iv;
        public static final int iv_guardian = R.id.iv_guardian;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_right = R.id.iv_right;
        public static final int lav = R.id.lav;
        public static final int status_bar = R.id.status_bar;
        public static final int swipe_load_more_footer = R.id.swipe_load_more_footer;
        public static final int swipe_target = R.id.swipe_target;
        public static final int tv_sub_title = R.id.tv_sub_title;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_tip1 = R.id.tv_tip1;
        public static final int tv_title = R.id.tv_title;
    }

    public static final class Strings {
        public static final int Apple = R.string.Apple;
        public static final int Facebook = R.string.Facebook;
        public static final int Google = R.string.Google;
        public static final int WeChat = R.string.WeChat;
        public static final int device_add_device = R.string.device_add_device;
        public static final int device_available_devices = R.string.device_available_devices;
        public static final int device_get_start = R.string.device_get_start;
        public static final int device_no_device_tip = R.string.device_no_device_tip;
        public static final int device_scan_again = R.string.device_scan_again;
        public static final int device_tips = R.string.device_tips;
        public static final int device_unbind = R.string.device_unbind;
        public static final int device_unbind_device_push_des = R.string.device_unbind_device_push_des;
        public static final int device_unbind_has_been_unbind = R.string.device_unbind_has_been_unbind;
        public static final int device_unbind_has_not_unbind = R.string.device_unbind_has_not_unbind;
        public static final int device_unbind_push_title_authorization = R.string.device_unbind_push_title_authorization;
        public static final int device_unbind_push_title_des = R.string.device_unbind_push_title_des;
        public static final int device_unbind_re_request = R.string.device_unbind_re_request;
        public static final int device_unbind_time_out = R.string.device_unbind_time_out;
        public static final int device_unbind_time_remain = R.string.device_unbind_time_remain;
        public static final int device_unbind_tip_a = R.string.device_unbind_tip_a;
        public static final int device_unbind_tip_b = R.string.device_unbind_tip_b;
        public static final int email_address = R.string.email_address;
        public static final int failed_try_again = R.string.failed_try_again;
        public static final int notification_title = R.string.notification_title;
        public static final int ok = R.string.ok;
        public static final int phone_number = R.string.phone_number;
        public static final int tip_refresh_token_invalid = R.string.tip_refresh_token_invalid;
    }

    public static final class Colors {
        public static final int white = R.color.white;
    }

    public static final class Drawable {
        public static final int appbar_close = R.drawable.appbar_close;
    }
}
