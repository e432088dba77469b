package com.syvazo.carego.module_base.network;

import android.content.Context;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.local.Translator;

/**
 * Text shown for a failed request, by status: 0 local empty input, -1 no usable reply, -11 and
 * -16 account/session rejected, -13 wrong or expired code, -33 wrong password; any other status
 * gets the generic text with its number.
 */
public class ErrorMessages {
    public static String getErrorMessage(Context context, int code) {
        switch (code) {
            case 0:
                return Translator.translate(context.getString(R.string.error_empty_input));
            case -1:
                return Translator.translate(context.getString(R.string.error_network));
            case -13:
                return Translator.translate(context.getString(R.string.error_wrong_code));
            case -33:
                return Translator.translate(context.getString(R.string.error_wrong_password));
            case -11:
            case -16:
                return Translator.translate(context.getString(R.string.error_session_invalid));
            default:
                return Translator.translate(context.getString(R.string.error_request_failed)) + " (" + code + ")";
        }
    }
}
