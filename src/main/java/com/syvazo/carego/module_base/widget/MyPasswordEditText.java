package com.syvazo.carego.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Password field: a translated-hint edit text whose text is masked (inputType from the layout).
 */
public class MyPasswordEditText extends LocalEditText {
    public MyPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
