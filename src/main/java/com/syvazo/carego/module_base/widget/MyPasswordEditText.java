package com.syvazo.carego.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Password field: a translated-hint edit text whose text is masked (inputType from the layout).
 * A change of its input type (masked or shown) is passed to the callback, so a paired field can
 * follow it.
 */
public class MyPasswordEditText extends LocalEditText {
    public interface OnInputTypeChangeCallback {
        void onInputTypeChanged(int inputType);
    }

    private OnInputTypeChangeCallback inputTypeChangeCallback;

    public MyPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInputTypeChangeCallback(OnInputTypeChangeCallback callback) {
        inputTypeChangeCallback = callback;
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        if (inputTypeChangeCallback != null) {
            inputTypeChangeCallback.onInputTypeChanged(type);
        }
    }
}
