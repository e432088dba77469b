package com.syvazo.carego.module_login;

import com.syvazo.carego.R;

/**
 * Resource ids of the login part, under the names its code reads them by.
 */
public final class LoginResources {

    public static final class LayoutIds {
        public static final int activity_login = R.layout.activity_login;
        public static final int login_dialog_select_third_party_login = R.layout.login_dialog_select_third_party_login;
        public static final int login_fragment_choose_area_code = R.layout.login_fragment_choose_area_code;
        public static final int login_fragment_forget_pwd_input_account = R.layout.login_fragment_forget_pwd_input_account;
        public static final int login_fragment_login = R.layout.login_fragment_login;
        public static final int login_fragment_privacy = R.layout.login_fragment_privacy;
        public static final int login_fragment_set_new_password = R.layout.login_fragment_set_new_password;
        public static final int login_fragment_setting_common = R.layout.login_fragment_setting_common;
        public static final int login_fragment_setting_common_hint = R.layout.login_fragment_setting_common_hint;
        public static final int login_item_are_code_content = R.layout.login_item_are_code_content;
        public static final int login_item_are_code_title = R.layout.login_item_are_code_title;
        public static final int login_layout_index = R.layout.login_layout_index;
        public static final int login_layout_privacy_panel = R.layout.login_layout_privacy_panel;
        public static final int login_sign_up_check_email_code = R.layout.login_sign_up_check_email_code;
        public static final int login_sign_up_set_name = R.layout.login_sign_up_set_name;
        public static final int login_sign_up_set_pwd = R.layout.login_sign_up_set_pwd;
    }

    public static final class Id {
        public static final int container = R.id.container;
    }

    public static final class ViewIds {
        public static final int btn_accept = R.id.btn_accept;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_go = R.id.btn_go;
        public static final int btn_login = R.id.btn_login;
        public static final int btn_next = R.id.btn_next;
        public static final int btn_register = R.id.btn_register;
        public static final int cb_accept = R.id.cb_accept;
        public static final int et_account = R.id.et_account;
        public static final int et_code = R.id.et_code;
        public static final int et_confirm_password = R.id.et_confirm_password;
        public static final int et_email = R.id.et_email;
        public static final int et_input = R.id.et_input;
        public static final int et_name = R.id.et_name;
        public static final int et_new_password = R.id.et_new_password;
        public static final int et_old_password = R.id.et_old_password;
        public static final int et_password = R.id.et_password;
        public static final int et_pwd = R.id.et_pwd;
        public static final int et_re_pwd = R.id.et_re_pwd;
        public static final int fl_bottom_panel = R.id.fl_bottom_panel;
        public static final int index_view = R.id.index_view;
        public static final int iv_appbar_close = R.id.iv_appbar_close;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_input_del = R.id.iv_input_del;
        public static final int iv_input_icon = R.id.iv_input_icon;
        public static final int iv_password_toggle = R.id.iv_password_toggle;
        public static final int iv_resend = R.id.iv_resend;
        public static final int iv_select_area_code = R.id.iv_select_area_code;
        public static final int ll_new_password = R.id.ll_new_password;
        public static final int ll_old_password = R.id.ll_old_password;
        public static final int ll_password = R.id.ll_password;
        public static final int root_layout = R.id.root_layout;
        public static final int rv_main = R.id.rv_main;
        public static final int tv_area_code = R.id.tv_area_code;
        public static final int tv_do_not_accept = R.id.tv_do_not_accept;
        public static final int tv_forget_password = R.id.tv_forget_password;
        public static final int tv_index = R.id.tv_index;
        public static final int tv_item_title_normal = R.id.tv_item_title_normal;
        public static final int tv_item_title_selected = R.id.tv_item_title_selected;
        public static final int tv_register = R.id.tv_register;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_title = R.id.tv_title;
        public static final int web_view = R.id.web_view;
    }

    public static final class StringRes {
        public static final int cancel = R.string.cancel;
        public static final int email_address = R.string.email_address;
        public static final int login_bind = R.string.login_bind;
        public static final int login_check_email_code_tip = R.string.login_check_email_code_tip;
        public static final int login_check_phone_code_tip = R.string.login_check_phone_code_tip;
        public static final int login_dialog_wrong_password_content = R.string.login_dialog_wrong_password_content;
        public static final int login_dialog_wrong_password_hint = R.string.login_dialog_wrong_password_hint;
        public static final int login_forget_password_title = R.string.login_forget_password_title;
        public static final int login_forget_pwd_check_code_tip_email = R.string.login_forget_pwd_check_code_tip_email;
        public static final int login_forget_pwd_check_code_tip_phone = R.string.login_forget_pwd_check_code_tip_phone;
        public static final int login_modify_username = R.string.login_modify_username;
        public static final int login_modify_username_input_hint = R.string.login_modify_username_input_hint;
        public static final int login_next = R.string.login_next;
        public static final int login_ok = R.string.login_ok;
        public static final int login_password = R.string.login_password;
        public static final int login_reset_your_password = R.string.login_reset_your_password;
        public static final int login_save = R.string.login_save;
        public static final int login_set_your_password = R.string.login_set_your_password;
        public static final int login_setting_area_code = R.string.login_setting_area_code;
        public static final int login_setting_change_email_address = R.string.login_setting_change_email_address;
        public static final int login_setting_change_phone_number = R.string.login_setting_change_phone_number;
        public static final int login_setting_email_address = R.string.login_setting_email_address;
        public static final int login_setting_email_code_hint = R.string.login_setting_email_code_hint;
        public static final int login_setting_input_email_address_hint = R.string.login_setting_input_email_address_hint;
        public static final int login_setting_input_phone_number_hint = R.string.login_setting_input_phone_number_hint;
        public static final int login_setting_phone_code_hint = R.string.login_setting_phone_code_hint;
        public static final int login_setting_phone_number = R.string.login_setting_phone_number;
        public static final int phone_number = R.string.phone_number;
        public static final int select_from_album = R.string.select_from_album;
        public static final int take_photo = R.string.take_photo;
        public static final int tip_email_not_register = R.string.tip_email_not_register;
        public static final int tip_email_registered = R.string.tip_email_registered;
        public static final int tip_phone_not_register = R.string.tip_phone_not_register;
        public static final int tip_phone_registered = R.string.tip_phone_registered;
    }

    public static final class ColorRes {
        public static final int login_dialog_btn_text = R.color.login_dialog_btn_text;
        public static final int register_action_sheet_color = R.color.register_action_sheet_color;
    }

    public static final class DrawableRes {
        public static final int head_new_edit = R.drawable.head_new_edit;
        public static final int input_down = R.drawable.input_down;
    }

    public static final class IntegerRes {
        public static final int user_name_max_length = R.integer.user_name_max_length;
    }
}
