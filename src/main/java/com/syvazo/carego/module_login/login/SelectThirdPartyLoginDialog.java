/*
 * Dialog offering other login routes, laid out as a full-width panel at the bottom of the screen.
 * Its views come from the binding prepared by MyBaseDialog, and here only the close icon is wired.
 */
package com.syvazo.carego.module_login.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.syvazo.carego.module_base.dialog.MyBaseDialog;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.databinding.LoginDialogSelectThirdPartyLoginBinding;

public class SelectThirdPartyLoginDialog extends MyBaseDialog<LoginDialogSelectThirdPartyLoginBinding> {
    public SelectThirdPartyLoginDialog(@NonNull Context context) {
        super(context, R.style.SelectThirdPartyLoginDialogStyle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.login_dialog_select_third_party_login;
    }

    @Override
    protected void initViews() {
        super.initViews();
        binding.ivClose.setOnClickListener(v->onCancelClicked(v));
        // Touches outside the dialog do not dismiss it, so the close icon is the on-screen way
        // out.
        setCanceledOnTouchOutside(false);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    @Override
    public void show() {
        // Window attributes are set before super.show, so the dialog opens full width, only as
        // tall as its content and pinned to the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        super.show();
    }
}
