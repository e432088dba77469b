/*
 * Gives typed access to the hint label, text input and next button of a text entry page that shows
 * a hint. The references arrive through the protected constructor from the concrete subclass, in
 * the order hint, input, button. They are stored without checks, and because the fields are final
 * each stays fixed for the binding's lifetime.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Text input page with a hint: hint, input and next button.
 */
public abstract class MainFragmentSettingCommonHintBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvInputHint;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalEditText etInput;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalCustomButton btnNext;

    protected MainFragmentSettingCommonHintBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalTextView tvInputHint
        , com.syvazo.carego.module_base.widget.LocalEditText etInput
        , com.syvazo.carego.module_base.widget.LocalCustomButton btnNext
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvInputHint = tvInputHint;
        this.etInput = etInput;
        this.btnNext = btnNext;
    }
}
