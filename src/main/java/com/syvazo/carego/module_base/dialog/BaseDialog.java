/*
 * Base for data-bound dialogs. The constructor either binds a view supplied by the subclass or
 * inflates a layout resource, keeps the binding and sets its root as the content. Subclasses fill
 * their views in initViews, which runs from onCreate on the first show. Lifecycle callbacks are
 * only logged. The touch-outside flag is also kept locally so it can be read back.
 */
package com.syvazo.carego.module_base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.R;
import com.syvazo.common.util.Logger;

public abstract class BaseDialog<V extends ViewDataBinding> extends Dialog {

    /**
     * The simple name of the runtime class, so log lines name the concrete subclass. It is set
     * before the constructor body logs with it.
     */
    public String tag = this.getClass().getSimpleName();

    protected boolean canceledOnTouchOutside=true;

    protected Context context;

    protected V binding;
    public BaseDialog(@NonNull Context context) {
        this(context, R.style.DialogCommonStyle);
    }

    /**
     * getCustomView and getLayoutRes are called here, before any subclass field initializer or
     * constructor body has run, so overrides must not read subclass fields.
     */
    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        Logger.log(tag,"BaseDialog: ");
        // a custom view takes precedence over the layout resource
        V inflate;
        if (getCustomView() != null) {
            inflate = DataBindingUtil.bind(getCustomView());
        } else if (getLayoutRes() != 0) {
            inflate =
                    DataBindingUtil.inflate(LayoutInflater.from(this.context), getLayoutRes(), null, false);
        } else {
            // Reached when getCustomView returns null and getLayoutRes returns 0.
            throw new IllegalStateException("");
        }
        binding = inflate;
        setContentView(binding.getRoot());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(tag,"onCreate: ");
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log(tag,"onAttachedToWindow: ");
    }

    @Override
    public void show() {
        super.show();
        Logger.log(tag,"show: ");
    }

    protected abstract int getLayoutRes();

    protected View getCustomView() {
        return null;
    }
    protected abstract void initViews();

    /**
     * Also stores the flag, since Dialog offers no getter for it; isCanceledOnTouchOutside returns
     * this copy.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        canceledOnTouchOutside = cancel;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }
}
