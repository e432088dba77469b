/*
 * A dialog that shows the dialog_loading layout in the common dialog style. Touches outside it do
 * not cancel it, though under Dialog's default cancelable setting the back key still can.
 */
package com.syvazo.carego.module_base.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import com.syvazo.carego.module_base.R;


public class LoadingDialog extends MyBaseDialog{
    public LoadingDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_loading;
    }

}
