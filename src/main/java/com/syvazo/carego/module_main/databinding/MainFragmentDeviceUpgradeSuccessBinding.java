/*
 * Holds typed references to the two views of the update result page, so callers reach the hint
 * text and the OK button without looking them up by id. The concrete subclass finds both views in
 * the inflated tree and passes them to the protected constructor, which only stores them in final
 * fields.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Firmware update result page: hint text and OK button.
 */
public abstract class MainFragmentDeviceUpgradeSuccessBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvHint;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalCustomButton btnOk;

    protected MainFragmentDeviceUpgradeSuccessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalTextView tvHint
        , com.syvazo.carego.module_base.widget.LocalCustomButton btnOk
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvHint = tvHint;
        this.btnOk = btnOk;
    }
}
