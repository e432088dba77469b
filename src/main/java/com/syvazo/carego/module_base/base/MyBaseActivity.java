/*
 * Base activity that binds the layout and manages one reusable loading dialog and simple tip
 * dialogs. Because binding is set before setupWindow and onInit run, subclasses can use it inside
 * both hooks. Toast-bar calls only log here.
 */
package com.syvazo.carego.module_base.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.dialog.LoadingDialog;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.common.util.Logger;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity with a data-bound layout (getLayoutId). onCreate binds it, then runs setupWindow and
 * onInit.
 */
public abstract class MyBaseActivity<V extends ViewDataBinding> extends SupportActivity {
    protected final String TAG = getClass().getSimpleName();
    protected V binding;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        setupWindow(savedInstanceState);
        onInit();
    }

    /**
     * Runs once the layout is bound; the place to load the root fragment.
     */
    protected void setupWindow(Bundle savedInstanceState) {
    }

    protected void onInit() {
    }

    public Context getContext() {
        return this;
    }

    /**
     * The dialog is created on the first call and reused after that. Cancelable is updated on
     * every call, and show runs only when the dialog is not already showing, so repeated calls do
     * not stack dialogs.
     */
    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showDialogTip(int strRes) {
        // Each call builds a new dialog, and its OK button dismisses it.
        new SimpleTipDialog.Builder(this).setContent(strRes)
                .setPositiveButton(R.string.ok, (v, d) -> d.dismiss()).build().show();
    }

    /**
     * A one-line message bar; subclasses that have one show it.
     */
    public void showToastBar(String message) {
        Logger.info(TAG, "showToastBar: " + message);
    }

    public void hideToastBar() {
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity is torn down.
        hideLoading();
        super.onDestroy();
    }
}
