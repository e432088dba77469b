/*
 * A Dialog that logs an info message each time it is shown and uses the DialogCommonStyle_Alpha
 * theme unless the caller passes another one.
 */
package com.syvazo.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.syvazo.common.R;
import com.syvazo.common.util.Logger;

/**
 * 显示全屏透明的对话框
 */

public class FullscreenTransparentDialog extends Dialog {

    private final String TAG = FullscreenTransparentDialog.class.getSimpleName();

    public FullscreenTransparentDialog(@NonNull Context context) {
        this(context, R.style.DialogCommonStyle_Alpha);
    }

    public FullscreenTransparentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Logging happens before super.show(), so the message is written even if showing then
        // fails.
        Logger.i(TAG, "显示全屏透明的对话框");
        super.show();
    }
}
