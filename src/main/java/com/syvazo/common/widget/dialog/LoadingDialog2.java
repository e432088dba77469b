/*
 * A progress dialog with a custom layout and a wrap-content window; the back key can cancel it,
 * but a touch outside cannot. Its settings are applied in onCreate, after the base dialog has
 * built its own content.
 */
package com.syvazo.common.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.syvazo.common.R;

/**
 * 加载用的正在加载的对话框，这个对话框按下其余地方是不消失的
 */

public class LoadingDialog2 extends ProgressDialog {

    private boolean canceledOnTouchOutside;

    public LoadingDialog2(Context context) {
        super(context, R.style.CustomDialog);
        canceledOnTouchOutside = false;

    }

    private void initDialog(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setContentView(R.layout.load_dialog);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Running after super.onCreate lets this layout replace whatever content the base class
        // installed.
        initDialog(getContext());
    }
}
