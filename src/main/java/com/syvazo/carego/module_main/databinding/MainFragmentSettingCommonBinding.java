/*
 * Exposes the three views of a one-field text entry page as typed fields: the edit text, an
 * ImageView held as clearButton, and the confirm button. The subclass finds them in the inflated
 * layout and passes them in that order. The constructor stores each one as given and does no
 * checking.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Single text input page: input, clear button and confirm button.
 */
public abstract class MainFragmentSettingCommonBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalEditText nameInput;
    @NonNull
    public final android.widget.ImageView clearButton;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalCustomButton confirmButton;

    protected MainFragmentSettingCommonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalEditText nameInput
        , android.widget.ImageView clearButton
        , com.syvazo.carego.module_base.widget.LocalCustomButton confirmButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.clearButton = clearButton;
        this.confirmButton = confirmButton;
    }
}
