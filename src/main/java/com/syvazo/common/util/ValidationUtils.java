/*
 * Checks the shape of e-mail addresses and phone numbers with precompiled patterns; empty or null
 * input is always rejected.
 */
package com.syvazo.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ValidationUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * A national number without area code: 5 to 15 digits.
     */
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    public static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && EMAIL.matcher(str).matches();
    }

    public static boolean isPhoneNumber(String str) {
        // Only digits are allowed, so "+4412345" or "123 45" fail; "12345" passes and "1234" is
        // too short.
        return !TextUtils.isEmpty(str) && PHONE.matcher(str).matches();
    }
}
