/*
 * Hides the soft keyboard for a view by handing the call on to AppUtils.hideSoftInput.
 */
package com.syvazo.common.util;

import android.content.Context;
import android.view.View;

public class KeyboardUtils {
    public static void hideKeyboard(Context context, View view) {
        AppUtils.hideSoftInput(context, view);
    }
}
