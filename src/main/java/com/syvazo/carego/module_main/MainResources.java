package com.syvazo.carego.module_main;

import com.syvazo.carego.R;

/**
 * Resource ids of module_main under the names its code uses; each points at the app R.
 */
public final class MainResources {
    public static final class AnimRes {
        public static final int finder = R.raw.finder;
        public static final int follow_me = R.raw.follow_me;
        public static final int sos_anim = R.raw.sos_anim;
        public static final int stay_here = R.raw.stay_here;
    }
    public static final class ColorRes {
        public static final int colorAccent = R.color.colorAccent;
        public static final int main_attention_list_avatar_border = R.color.main_attention_list_avatar_border;
        public static final int main_avator_number_bg = R.color.main_avator_number_bg;
        public static final int main_device_status_type_fm = R.color.main_device_status_type_fm;
        public static final int main_device_status_type_sos = R.color.main_device_status_type_sos;
        public static final int main_dialog_btn_red_border = R.color.main_dialog_btn_red_border;
        public static final int main_dialog_btn_red_text = R.color.main_dialog_btn_red_text;
        public static final int main_dialog_btn_text = R.color.main_dialog_btn_text;
        public static final int main_dialog_cancel_btn_bg = R.color.main_dialog_cancel_btn_bg;
        public static final int main_dialog_cancel_btn_text = R.color.main_dialog_cancel_btn_text;
        public static final int main_dialog_delect_btn_text = R.color.main_dialog_delect_btn_text;
        public static final int main_follow_me_status = R.color.main_follow_me_status;
        public static final int main_history_event_follome = R.color.main_history_event_follome;
        public static final int main_marker_detail_button = R.color.main_marker_detail_button;
        public static final int main_member_item_border_1 = R.color.main_member_item_border_1;
        public static final int main_member_item_border_2 = R.color.main_member_item_border_2;
        public static final int main_member_item_border_3 = R.color.main_member_item_border_3;
        public static final int main_protector_avatar_border = R.color.main_protector_avatar_border;
        public static final int main_real_time_trace_out_of_distance_title_bg = R.color.main_real_time_trace_out_of_distance_title_bg;
        public static final int main_setting_app_new_version_mark = R.color.main_setting_app_new_version_mark;
        public static final int main_setting_device_new_version_mark = R.color.main_setting_device_new_version_mark;
        public static final int main_setting_device_state_color_follow = R.color.main_setting_device_state_color_follow;
        public static final int main_setting_device_state_color_out_of_range = R.color.main_setting_device_state_color_out_of_range;
        public static final int main_setting_device_state_color_sos = R.color.main_setting_device_state_color_sos;
        public static final int main_setting_text_color = R.color.main_setting_text_color;
        public static final int main_sos_status = R.color.main_sos_status;
        public static final int main_user_avatar_border = R.color.main_user_avatar_border;
        public static final int white = R.color.white;
    }
    public static final class Colors {
        public static final int main_follow_me_status = R.color.main_follow_me_status;
        public static final int main_overhang_status = R.color.main_overhang_status;
        public static final int main_sos_status = R.color.main_sos_status;
        public static final int white = R.color.white;
    }
    public static final class drawable {
        public static final int img_app_upgrade_dia = R.drawable.img_app_upgrade_dia;
        public static final int img_firmware_upgrade_dia = R.drawable.img_firmware_upgrade_dia;
    }
    public static final class DrawableRes {
        public static final int appbar_close = R.drawable.appbar_close;
        public static final int dashboard_device_list_divider = R.drawable.dashboard_device_list_divider;
        public static final int follow_me_status_circle = R.drawable.follow_me_status_circle;
        public static final int head_device_default = R.drawable.head_device_default;
        public static final int head_read_list_more = R.drawable.head_read_list_more;
        public static final int history_direction_follow = R.drawable.history_direction_follow;
        public static final int history_direction_offline = R.drawable.history_direction_offline;
        public static final int history_direction_sos = R.drawable.history_direction_sos;
        public static final int history_realtime_fm = R.drawable.history_realtime_fm;
        public static final int history_select_offline = R.drawable.history_select_offline;
        public static final int history_spot_follow = R.drawable.history_spot_follow;
        public static final int history_spot_offline = R.drawable.history_spot_offline;
        public static final int history_start_follow = R.drawable.history_start_follow;
        public static final int history_start_offline = R.drawable.history_start_offline;
        public static final int home_device_bg = R.drawable.home_device_bg;
        public static final int home_device_bg_shadow = R.drawable.home_device_bg_shadow;
        public static final int icon_detail_sound = R.drawable.icon_detail_sound;
        public static final int icon_detail_stop_alarm = R.drawable.icon_detail_stop_alarm;
        public static final int icon_fillter = R.drawable.icon_fillter;
        public static final int icon_fillter_close = R.drawable.icon_fillter_close;
        public static final int icon_follow_me = R.drawable.icon_follow_me;
        public static final int icon_gps_dia = R.drawable.icon_gps_dia;
        public static final int icon_refresh = R.drawable.icon_refresh;
        public static final int icon_sos = R.drawable.icon_sos;
        public static final int img_app_upgrade_dia = R.drawable.img_app_upgrade_dia;
        public static final int img_feature_finder = R.drawable.img_feature_finder;
        public static final int img_feature_followme = R.drawable.img_feature_followme;
        public static final int img_feature_sos = R.drawable.img_feature_sos;
        public static final int img_feature_stayhere = R.drawable.img_feature_stayhere;
        public static final int list_bage_bg = R.drawable.list_bage_bg;
        public static final int list_battery = R.drawable.list_battery;
        public static final int list_del = R.drawable.list_del;
        public static final int list_mine = R.drawable.list_mine;
        public static final int list_play_sound = R.drawable.list_play_sound;
        public static final int list_play_sound_loading = R.drawable.list_play_sound_loading;
        public static final int list_read = R.drawable.list_read;
        public static final int main_shape_upgrade_success_bg = R.drawable.main_shape_upgrade_success_bg;
        public static final int outside_direction = R.drawable.outside_direction;
        public static final int overhang_status_circle = R.drawable.overhang_status_circle;
        public static final int pick_nor = R.drawable.pick_nor;
        public static final int pick_sel = R.drawable.pick_sel;
        public static final int shape_common_activity_bg = R.drawable.shape_common_activity_bg;
        public static final int shape_common_activity_bg_real_time_trace_offline = R.drawable.shape_common_activity_bg_real_time_trace_offline;
        public static final int shape_member_avator_text_bg = R.drawable.shape_member_avator_text_bg;
        public static final int shape_title_scrim_bg_real_time_trace_offline = R.drawable.shape_title_scrim_bg_real_time_trace_offline;
        public static final int sos_slide = R.drawable.sos_slide;
        public static final int sos_slide_loading = R.drawable.sos_slide_loading;
        public static final int sos_status_circle = R.drawable.sos_status_circle;
    }
    public static final class DrawableResources {
        public static final int icon_notification_tran_bg = R.drawable.icon_notification_tran_bg;
    }
    public static final class Drawables {
        public static final int btn_loading = R.drawable.btn_loading;
        public static final int pick_nor = R.drawable.pick_nor;
    }
    public static final class IconRes {
        public static final int icon_appbar_back = R.drawable.icon_appbar_back;
    }
    public static final class id {
        public static final int iv_survey_icon = R.id.iv_survey_icon;
        public static final int tv_survey_content = R.id.tv_survey_content;
    }
    public static final class Ids {
        public static final int marker_detail_play_sound_icon = R.id.marker_detail_play_sound_icon;
    }
    public static final class Layout {
        public static final int activity_main = R.layout.activity_main;
        public static final int activity_splash = R.layout.activity_splash;
        public static final int dashboard_device_item = R.layout.dashboard_device_item;
        public static final int dashboard_device_list = R.layout.dashboard_device_list;
        public static final int dashboard_marker_detail_sheet = R.layout.dashboard_marker_detail_sheet;
        public static final int dashboard_multi_device_item = R.layout.dashboard_multi_device_item;
        public static final int dashboard_owner_item = R.layout.dashboard_owner_item;
        public static final int dashboard_owner_list = R.layout.dashboard_owner_list;
        public static final int fragment_splash = R.layout.fragment_splash;
        public static final int main_activity_pdf_viewer = R.layout.main_activity_pdf_viewer;
        public static final int main_activity_show_feature = R.layout.main_activity_show_feature;
        public static final int main_activity_webview = R.layout.main_activity_webview;
        public static final int main_device_status_dialog = R.layout.main_device_status_dialog;
        public static final int main_dialog_device_upgrade = R.layout.main_dialog_device_upgrade;
        public static final int main_dialog_manually_add_protector = R.layout.main_dialog_manually_add_protector;
        public static final int main_dialog_protector_invitation = R.layout.main_dialog_protector_invitation;
        public static final int main_dialog_survey_image = R.layout.main_dialog_survey_image;
        public static final int main_dialog_survey_step = R.layout.main_dialog_survey_step;
        public static final int main_dialog_survey_tip = R.layout.main_dialog_survey_tip;
        public static final int main_fragment_add_protector = R.layout.main_fragment_add_protector;
        public static final int main_fragment_add_protector_success = R.layout.main_fragment_add_protector_success;
        public static final int main_fragment_add_protector_tip = R.layout.main_fragment_add_protector_tip;
        public static final int main_fragment_contact_us = R.layout.main_fragment_contact_us;
        public static final int main_fragment_device_advance_setting = R.layout.main_fragment_device_advance_setting;
        public static final int main_fragment_device_upgrade = R.layout.main_fragment_device_upgrade;
        public static final int main_fragment_device_upgrade_success = R.layout.main_fragment_device_upgrade_success;
        public static final int main_fragment_rquest_contact_permission = R.layout.main_fragment_rquest_contact_permission;
        public static final int main_fragment_setting_common = R.layout.main_fragment_setting_common;
        public static final int main_fragment_setting_common_hint = R.layout.main_fragment_setting_common_hint;
        public static final int main_fragment_setting_single_list = R.layout.main_fragment_setting_single_list;
        public static final int main_fragment_tutorial = R.layout.main_fragment_tutorial;
        public static final int main_fragment_user_setting = R.layout.main_fragment_user_setting;
        public static final int main_fragment_webview = R.layout.main_fragment_webview;
        public static final int main_gaode_map_fragment = R.layout.main_gaode_map_fragment;
        public static final int main_gaode_test_fragment = R.layout.main_gaode_test_fragment;
        public static final int main_google_map_fragment = R.layout.main_google_map_fragment;
        public static final int main_history_map = R.layout.main_history_map;
        public static final int main_history_record_fragment = R.layout.main_history_record_fragment;
        public static final int main_item_attention = R.layout.main_item_attention;
        public static final int main_item_common_add = R.layout.main_item_common_add;
        public static final int main_item_connected_protector = R.layout.main_item_connected_protector;
        public static final int main_item_language_setting = R.layout.main_item_language_setting;
        public static final int main_item_my_devices = R.layout.main_item_my_devices;
        public static final int main_item_protector_confirm = R.layout.main_item_protector_confirm;
        public static final int main_item_protector_type = R.layout.main_item_protector_type;
        public static final int main_item_survey_step_subject = R.layout.main_item_survey_step_subject;
        public static final int main_item_survey_step_suggest = R.layout.main_item_survey_step_suggest;
        public static final int main_item_survey_step_suggest_image = R.layout.main_item_survey_step_suggest_image;
        public static final int main_layout_show_feature = R.layout.main_layout_show_feature;
        public static final int main_layout_tutorial = R.layout.main_layout_tutorial;
        public static final int pulse_wrapper_layout = R.layout.pulse_wrapper_layout;
    }
    public static final class layout {
        public static final int main_item_survey_step_subject_view = R.layout.main_item_survey_step_subject_view;
    }
    public static final class LayoutRes {
        public static final int main_fragment_device_setting = R.layout.main_fragment_device_setting;
    }
    public static final class Layouts {
        public static final int main_fragment_sos = R.layout.main_fragment_sos;
    }
    public static final class raw {
        public static final int find_iphone = R.raw.find_iphone;
        public static final int negative = R.raw.negative;
        public static final int operation_success = R.raw.operation_success;
        public static final int sos = R.raw.sos;
        public static final int twist_off = R.raw.twist_off;
        public static final int twist_on = R.raw.twist_on;
    }
    public static final class string {
        public static final int main_app_upgrade_tip_force = R.string.main_app_upgrade_tip_force;
        public static final int main_app_upgrade_tip_not_force = R.string.main_app_upgrade_tip_not_force;
        public static final int main_device_upgrade_tip_force = R.string.main_device_upgrade_tip_force;
        public static final int main_device_upgrade_tip_not_force = R.string.main_device_upgrade_tip_not_force;
    }
    public static final class StringResources {
        public static final int app_name = R.string.app_name;
        public static final int delete = R.string.delete;
        public static final int failed_try_again = R.string.failed_try_again;
        public static final int input_hint_device_name = R.string.input_hint_device_name;
        public static final int main_add_protect_manua_aready_exit = R.string.main_add_protect_manua_aready_exit;
        public static final int main_add_protect_manua_tip_email = R.string.main_add_protect_manua_tip_email;
        public static final int main_add_protect_manua_tip_phone = R.string.main_add_protect_manua_tip_phone;
        public static final int main_add_protector = R.string.main_add_protector;
        public static final int main_add_protector_recommand_tip = R.string.main_add_protector_recommand_tip;
        public static final int main_add_protector_success_tip_email = R.string.main_add_protector_success_tip_email;
        public static final int main_add_protector_success_tip_phone = R.string.main_add_protector_success_tip_phone;
        public static final int main_add_protector_success_title = R.string.main_add_protector_success_title;
        public static final int main_app_upgrade_tip_force = R.string.main_app_upgrade_tip_force;
        public static final int main_app_upgrade_tip_not_force = R.string.main_app_upgrade_tip_not_force;
        public static final int main_cancel = R.string.main_cancel;
        public static final int main_change_invite_type_email = R.string.main_change_invite_type_email;
        public static final int main_change_invite_type_phone = R.string.main_change_invite_type_phone;
        public static final int main_confirm = R.string.main_confirm;
        public static final int main_confirm_to_del = R.string.main_confirm_to_del;
        public static final int main_contact_us = R.string.main_contact_us;
        public static final int main_continue = R.string.main_continue;
        public static final int main_del_protector_device_push_content = R.string.main_del_protector_device_push_content;
        public static final int main_delete = R.string.main_delete;
        public static final int main_device_status_type_fm = R.string.main_device_status_type_fm;
        public static final int main_device_status_type_sos = R.string.main_device_status_type_sos;
        public static final int main_dialog_already_latest_version_content = R.string.main_dialog_already_latest_version_content;
        public static final int main_dialog_apart_alarm_content = R.string.main_dialog_apart_alarm_content;
        public static final int main_dialog_delete_device_content = R.string.main_dialog_delete_device_content;
        public static final int main_dialog_delete_device_failed_content = R.string.main_dialog_delete_device_failed_content;
        public static final int main_dialog_logout_content = R.string.main_dialog_logout_content;
        public static final int main_dialog_no_bind_email_content = R.string.main_dialog_no_bind_email_content;
        public static final int main_dialog_no_bind_phone_content = R.string.main_dialog_no_bind_phone_content;
        public static final int main_dialog_protector_invite_code_expired_content = R.string.main_dialog_protector_invite_code_expired_content;
        public static final int main_dialog_upgrade_cancel_content = R.string.main_dialog_upgrade_cancel_content;
        public static final int main_dialog_upgrade_device_battery_low_content = R.string.main_dialog_upgrade_device_battery_low_content;
        public static final int main_dialog_upgrade_phone_battery_low_content = R.string.main_dialog_upgrade_phone_battery_low_content;
        public static final int main_email_address = R.string.main_email_address;
        public static final int main_feature_des_finder = R.string.main_feature_des_finder;
        public static final int main_feature_des_follow_me = R.string.main_feature_des_follow_me;
        public static final int main_feature_des_sos = R.string.main_feature_des_sos;
        public static final int main_feature_des_stay_here = R.string.main_feature_des_stay_here;
        public static final int main_feature_title_finder = R.string.main_feature_title_finder;
        public static final int main_feature_title_follow_me = R.string.main_feature_title_follow_me;
        public static final int main_feature_title_sos = R.string.main_feature_title_sos;
        public static final int main_feature_title_stay_here = R.string.main_feature_title_stay_here;
        public static final int main_finish = R.string.main_finish;
        public static final int main_follow_me = R.string.main_follow_me;
        public static final int main_got_it = R.string.main_got_it;
        public static final int main_history_details_title = R.string.main_history_details_title;
        public static final int main_history_title = R.string.main_history_title;
        public static final int main_invite = R.string.main_invite;
        public static final int main_logout = R.string.main_logout;
        public static final int main_marker_detail_real_time = R.string.main_marker_detail_real_time;
        public static final int main_me = R.string.main_me;
        public static final int main_new_upgrade = R.string.main_new_upgrade;
        public static final int main_next = R.string.main_next;
        public static final int main_no_contact_permission_tip_1 = R.string.main_no_contact_permission_tip_1;
        public static final int main_no_contact_permission_tip_2 = R.string.main_no_contact_permission_tip_2;
        public static final int main_not_installed_map = R.string.main_not_installed_map;
        public static final int main_notification_content_bluetooth_close = R.string.main_notification_content_bluetooth_close;
        public static final int main_notification_title_bluetooth_close = R.string.main_notification_title_bluetooth_close;
        public static final int main_ok = R.string.main_ok;
        public static final int main_power_high = R.string.main_power_high;
        public static final int main_power_low = R.string.main_power_low;
        public static final int main_power_medium = R.string.main_power_medium;
        public static final int main_protector_fm_close = R.string.main_protector_fm_close;
        public static final int main_protector_fm_des_model_2_off = R.string.main_protector_fm_des_model_2_off;
        public static final int main_protector_fm_des_model_2_on = R.string.main_protector_fm_des_model_2_on;
        public static final int main_protector_fm_open = R.string.main_protector_fm_open;
        public static final int main_protector_invitation_dialog_tip = R.string.main_protector_invitation_dialog_tip;
        public static final int main_protector_sos_close = R.string.main_protector_sos_close;
        public static final int main_protector_sos_open = R.string.main_protector_sos_open;
        public static final int main_push_invite_protector = R.string.main_push_invite_protector;
        public static final int main_push_invite_protector_title = R.string.main_push_invite_protector_title;
        public static final int main_real_time_trace_out_of_range = R.string.main_real_time_trace_out_of_range;
        public static final int main_request_location_permission_hint = R.string.main_request_location_permission_hint;
        public static final int main_retry = R.string.main_retry;
        public static final int main_send_mail_error = R.string.main_send_mail_error;
        public static final int main_setting_add_protector = R.string.main_setting_add_protector;
        public static final int main_setting_be_protector = R.string.main_setting_be_protector;
        public static final int main_setting_cancel_account_tip_content1 = R.string.main_setting_cancel_account_tip_content1;
        public static final int main_setting_cancel_account_tip_content2 = R.string.main_setting_cancel_account_tip_content2;
        public static final int main_setting_cancel_account_tip_title1 = R.string.main_setting_cancel_account_tip_title1;
        public static final int main_setting_change_device_name = R.string.main_setting_change_device_name;
        public static final int main_setting_confirm_to_cancel_account = R.string.main_setting_confirm_to_cancel_account;
        public static final int main_setting_contact_us = R.string.main_setting_contact_us;
        public static final int main_setting_device_add_protector = R.string.main_setting_device_add_protector;
        public static final int main_setting_device_advanced_setting = R.string.main_setting_device_advanced_setting;
        public static final int main_setting_device_connect_protectors = R.string.main_setting_device_connect_protectors;
        public static final int main_setting_device_current_version = R.string.main_setting_device_current_version;
        public static final int main_setting_device_no_delay = R.string.main_setting_device_no_delay;
        public static final int main_setting_device_state_follow_me = R.string.main_setting_device_state_follow_me;
        public static final int main_setting_device_state_normal = R.string.main_setting_device_state_normal;
        public static final int main_setting_device_state_out_of_range = R.string.main_setting_device_state_out_of_range;
        public static final int main_setting_device_state_sos = R.string.main_setting_device_state_sos;
        public static final int main_setting_device_upgrade_failed = R.string.main_setting_device_upgrade_failed;
        public static final int main_setting_device_upgrade_hint1 = R.string.main_setting_device_upgrade_hint1;
        public static final int main_setting_device_upgrade_success_hint = R.string.main_setting_device_upgrade_success_hint;
        public static final int main_setting_device_upgrade_success_title = R.string.main_setting_device_upgrade_success_title;
        public static final int main_setting_device_upgrade_version = R.string.main_setting_device_upgrade_version;
        public static final int main_setting_device_upgrading = R.string.main_setting_device_upgrading;
        public static final int main_setting_import_photo = R.string.main_setting_import_photo;
        public static final int main_setting_input_verification_code = R.string.main_setting_input_verification_code;
        public static final int main_setting_not_set = R.string.main_setting_not_set;
        public static final int main_setting_password_mark = R.string.main_setting_password_mark;
        public static final int main_setting_protector_hint = R.string.main_setting_protector_hint;
        public static final int main_setting_support = R.string.main_setting_support;
        public static final int main_setting_take_photo = R.string.main_setting_take_photo;
        public static final int main_setting_title_about_me = R.string.main_setting_title_about_me;
        public static final int main_setting_user_service_agreement = R.string.main_setting_user_service_agreement;
        public static final int main_setting_user_service_and_privacy_policy = R.string.main_setting_user_service_and_privacy_policy;
        public static final int main_sos = R.string.main_sos;
        public static final int main_sos_hint = R.string.main_sos_hint;
        public static final int main_survey_accept = R.string.main_survey_accept;
        public static final int main_survey_permission_deny_hint = R.string.main_survey_permission_deny_hint;
        public static final int main_survey_permission_go_setting = R.string.main_survey_permission_go_setting;
        public static final int main_survey_tip_content = R.string.main_survey_tip_content;
        public static final int main_survey_upload_error_hint = R.string.main_survey_upload_error_hint;
        public static final int main_tutorial_description_finder = R.string.main_tutorial_description_finder;
        public static final int main_tutorial_description_follow_me = R.string.main_tutorial_description_follow_me;
        public static final int main_tutorial_description_sos = R.string.main_tutorial_description_sos;
        public static final int main_tutorial_description_stay_here = R.string.main_tutorial_description_stay_here;
        public static final int main_tutorial_title_finder = R.string.main_tutorial_title_finder;
        public static final int main_tutorial_title_follow_me = R.string.main_tutorial_title_follow_me;
        public static final int main_tutorial_title_sos = R.string.main_tutorial_title_sos;
        public static final int main_tutorial_title_stay_here = R.string.main_tutorial_title_stay_here;
        public static final int main_unbind_device_push_des = R.string.main_unbind_device_push_des;
        public static final int main_upgrade = R.string.main_upgrade;
        public static final int notification_title = R.string.notification_title;
        public static final int ok = R.string.ok;
        public static final int permission_location_title = R.string.permission_location_title;
        public static final int phone_number = R.string.phone_number;
        public static final int tip_refresh_token_invalid = R.string.tip_refresh_token_invalid;
    }
    public static final class Strings {
        public static final int failed_try_again = R.string.failed_try_again;
        public static final int main_accept = R.string.main_accept;
        public static final int main_address_book = R.string.main_address_book;
        public static final int main_setting_add_device = R.string.main_setting_add_device;
        public static final int main_setting_my_devices = R.string.main_setting_my_devices;
    }
    public static final class styleable {
        public static final int[] MainWheelView = R.styleable.MainWheelView;
        public static final int MainWheelView_main_wheel_isEnable = R.styleable.MainWheelView_main_wheel_isEnable;
        public static final int MainWheelView_main_wheel_itemNumber = R.styleable.MainWheelView_main_wheel_itemNumber;
        public static final int MainWheelView_main_wheel_lineColor = R.styleable.MainWheelView_main_wheel_lineColor;
        public static final int MainWheelView_main_wheel_lineHeight = R.styleable.MainWheelView_main_wheel_lineHeight;
        public static final int MainWheelView_main_wheel_maskHight = R.styleable.MainWheelView_main_wheel_maskHight;
        public static final int MainWheelView_main_wheel_noEmpty = R.styleable.MainWheelView_main_wheel_noEmpty;
        public static final int MainWheelView_main_wheel_normalTextColor = R.styleable.MainWheelView_main_wheel_normalTextColor;
        public static final int MainWheelView_main_wheel_normalTextSize = R.styleable.MainWheelView_main_wheel_normalTextSize;
        public static final int MainWheelView_main_wheel_selectedTextColor = R.styleable.MainWheelView_main_wheel_selectedTextColor;
        public static final int MainWheelView_main_wheel_selectedTextSize = R.styleable.MainWheelView_main_wheel_selectedTextSize;
        public static final int MainWheelView_main_wheel_unitHight = R.styleable.MainWheelView_main_wheel_unitHight;
    }
    public static final class StyleResources {
        public static final int MainNoContactPermissionTip1Style = R.style.MainNoContactPermissionTip1Style;
        public static final int MainNoContactPermissionTip2Style = R.style.MainNoContactPermissionTip2Style;
    }
    public static final class ViewIds {
        public static final int add_device_btn = R.id.add_device_btn;
        public static final int avator = R.id.avator;
        public static final int btn_accept = R.id.btn_accept;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_connect = R.id.btn_connect;
        public static final int btn_next = R.id.btn_next;
        public static final int btn_ok = R.id.btn_ok;
        public static final int btn_reject = R.id.btn_reject;
        public static final int center_horizontal_line = R.id.center_horizontal_line;
        public static final int container = R.id.container;
        public static final int cv_no_contact_tip = R.id.cv_no_contact_tip;
        public static final int dashboard_devices_bg = R.id.dashboard_devices_bg;
        public static final int dashboard_devices_rl = R.id.dashboard_devices_rl;
        public static final int dashboard_devices_rv = R.id.dashboard_devices_rv;
        public static final int dashboard_layout = R.id.dashboard_layout;
        public static final int dashboard_location_current = R.id.dashboard_location_current;
        public static final int dashboard_map_container = R.id.dashboard_map_container;
        public static final int dashboard_marker_detail_close_top = R.id.dashboard_marker_detail_close_top;
        public static final int dashboard_me = R.id.dashboard_me;
        public static final int dashboard_scale = R.id.dashboard_scale;
        public static final int dashboard_search = R.id.dashboard_search;
        public static final int device_lowpower_status = R.id.device_lowpower_status;
        public static final int device_name = R.id.device_name;
        public static final int device_status = R.id.device_status;
        public static final int et_input = R.id.et_input;
        public static final int event_icon = R.id.event_icon;
        public static final int event_position_name = R.id.event_position_name;
        public static final int event_time = R.id.event_time;
        public static final int event_type = R.id.event_type;
        public static final int fl_manually_add = R.id.fl_manually_add;
        public static final int gaode_current = R.id.gaode_current;
        public static final int gaode_layout = R.id.gaode_layout;
        public static final int gaode_mapcontainer = R.id.gaode_mapcontainer;
        public static final int gaode_mapview = R.id.gaode_mapview;
        public static final int google_mapcontainer = R.id.google_mapcontainer;
        public static final int indicator_container = R.id.indicator_container;
        public static final int is_my_device_img = R.id.is_my_device_img;
        public static final int iv_btn_loading = R.id.iv_btn_loading;
        public static final int iv_help = R.id.iv_help;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_left = R.id.iv_left;
        public static final int iv_load_more = R.id.iv_load_more;
        public static final int iv_recommend_loading = R.id.iv_recommend_loading;
        public static final int iv_select_area_code = R.id.iv_select_area_code;
        public static final int iv_suggest_add = R.id.iv_suggest_add;
        public static final int iv_suggest_icon = R.id.iv_suggest_icon;
        public static final int iv_survey_image_back = R.id.iv_survey_image_back;
        public static final int iv_survey_image_delete = R.id.iv_survey_image_delete;
        public static final int iv_user_icon = R.id.iv_user_icon;
        public static final int ll_app_version = R.id.ll_app_version;
        public static final int ll_my = R.id.ll_my;
        public static final int ll_recommand = R.id.ll_recommand;
        public static final int ll_recommend_loading = R.id.ll_recommend_loading;
        public static final int ll_root = R.id.ll_root;
        public static final int ll_title = R.id.ll_title;
        public static final int main_device_status_avator = R.id.main_device_status_avator;
        public static final int main_device_status_close = R.id.main_device_status_close;
        public static final int main_device_status_detail = R.id.main_device_status_detail;
        public static final int main_device_status_icon = R.id.main_device_status_icon;
        public static final int main_device_status_map_container = R.id.main_device_status_map_container;
        public static final int main_device_status_name = R.id.main_device_status_name;
        public static final int main_device_status_type = R.id.main_device_status_type;
        public static final int mapcontainer = R.id.mapcontainer;
        public static final int marker_detail_attention_icon = R.id.marker_detail_attention_icon;
        public static final int marker_detail_device_last_update_top = R.id.marker_detail_device_last_update_top;
        public static final int marker_detail_device_name_top = R.id.marker_detail_device_name_top;
        public static final int marker_detail_device_position_name_top = R.id.marker_detail_device_position_name_top;
        public static final int marker_detail_device_power_top = R.id.marker_detail_device_power_top;
        public static final int marker_detail_divider = R.id.marker_detail_divider;
        public static final int marker_detail_header_layout_top = R.id.marker_detail_header_layout_top;
        public static final int marker_detail_stop_alarm_icon = R.id.marker_detail_stop_alarm_icon;
        public static final int mav = R.id.mav;
        public static final int multi_avator = R.id.multi_avator;
        public static final int name = R.id.name;
        public static final int owner_name = R.id.owner_name;
        public static final int owner_rv = R.id.owner_rv;
        public static final int owner_rv_emptyview = R.id.owner_rv_emptyview;
        public static final int pdfView = R.id.pdfView;
        public static final int rv_attention = R.id.rv_attention;
        public static final int rv_my = R.id.rv_my;
        public static final int rv_other = R.id.rv_other;
        public static final int rv_recommend = R.id.rv_recommend;
        public static final int rv_survey_step = R.id.rv_survey_step;
        public static final int scroll_down_layout = R.id.scroll_down_layout;
        public static final int title = R.id.title;
        public static final int tvVersion = R.id.tvVersion;
        public static final int tv_add = R.id.tv_add;
        public static final int tv_add_protector = R.id.tv_add_protector;
        public static final int tv_app_setting = R.id.tv_app_setting;
        public static final int tv_app_version = R.id.tv_app_version;
        public static final int tv_app_version_code = R.id.tv_app_version_code;
        public static final int tv_area_code = R.id.tv_area_code;
        public static final int tv_cancel_account = R.id.tv_cancel_account;
        public static final int tv_change_invite_type = R.id.tv_change_invite_type;
        public static final int tv_contact_us = R.id.tv_contact_us;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_dialog_cancel = R.id.tv_dialog_cancel;
        public static final int tv_dialog_done = R.id.tv_dialog_done;
        public static final int tv_email = R.id.tv_email;
        public static final int tv_help = R.id.tv_help;
        public static final int tv_hint = R.id.tv_hint;
        public static final int tv_item_state = R.id.tv_item_state;
        public static final int tv_logout = R.id.tv_logout;
        public static final int tv_my_devices = R.id.tv_my_devices;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_no_contact_tip = R.id.tv_no_contact_tip;
        public static final int tv_other = R.id.tv_other;
        public static final int tv_password = R.id.tv_password;
        public static final int tv_phone = R.id.tv_phone;
        public static final int tv_privacy = R.id.tv_privacy;
        public static final int tv_recommend_empty = R.id.tv_recommend_empty;
        public static final int tv_recommend_progress = R.id.tv_recommend_progress;
        public static final int tv_right = R.id.tv_right;
        public static final int tv_skip = R.id.tv_skip;
        public static final int tv_support = R.id.tv_support;
        public static final int tv_survey_image_count = R.id.tv_survey_image_count;
        public static final int tv_tip_more_than_20 = R.id.tv_tip_more_than_20;
        public static final int tv_user_service_agreement = R.id.tv_user_service_agreement;
        public static final int tv_username = R.id.tv_username;
        public static final int v_center = R.id.v_center;
        public static final int v_divider1 = R.id.v_divider1;
        public static final int v_divider2 = R.id.v_divider2;
        public static final int v_divider3 = R.id.v_divider3;
        public static final int v_divider4 = R.id.v_divider4;
        public static final int v_item_state = R.id.v_item_state;
        public static final int v_version = R.id.v_version;
        public static final int vp = R.id.vp;
        public static final int vp_images = R.id.vp_images;
        public static final int wv = R.id.wv;
        public static final int wvMin = R.id.wvMin;
        public static final int wvSecond = R.id.wvSecond;
    }
}
