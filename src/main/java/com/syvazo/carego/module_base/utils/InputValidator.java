/*
 * Static checks for login and profile input. validate chooses phone or email rules by login type,
 * and phone and email formats are delegated to ValidationUtils. The name length checks read their
 * bounds from integer resources through AppContextHolder's context, so that context must be set
 * before they are called.
 */
package com.syvazo.carego.module_base.utils;

import android.text.TextUtils;

import com.syvazo.carego.module_base.R;
import com.syvazo.common.util.AppContextHolder;
import com.syvazo.common.util.ValidationUtils;

public class InputValidator {

    /**
     * Only loginType 1 selects the phone check. Every other value, including 0 or a negative
     * number, is checked as an email.
     */
    public static boolean validate(int loginType, String username) {
        if (1 == loginType) {
            return isPhoneNumber(username);
        } else {
            return isEmail(username);
        }
    }

    public static boolean isEmail(String str){
        return ValidationUtils.isEmail(str);
    }

    public static boolean isPhoneNumber(String str) {
        return ValidationUtils.isPhoneNumber(str);
    }

    /**
     * Bounds are inclusive and are read on every call. A null or empty string is rejected before
     * its length is used.
     */
    public static boolean isValidUserName(String str) {
        int nameMinLength = AppContextHolder.getContext().getResources().getInteger(R.integer.user_name_min_length);
        int nameMaxLength = AppContextHolder.getContext().getResources().getInteger(R.integer.user_name_max_length);
        return !TextUtils.isEmpty(str) && str.length() >= nameMinLength && str.length() <= nameMaxLength;
    }

    /**
     * Requires at least six characters, with no upper bound and no character rules.
     */
    public static boolean isValidPassword(String str) {
        return !TextUtils.isEmpty(str) && str.length() >= 6;
    }

    public static boolean isValidDeviceName(String str) {
        int nameMinLength = AppContextHolder.getContext().getResources().getInteger(R.integer.device_name_min_length);
        int nameMaxLength = AppContextHolder.getContext().getResources().getInteger(R.integer.device_name_max_length);
        return !TextUtils.isEmpty(str) && str.length() >= nameMinLength && str.length() <= nameMaxLength;
    }
}
