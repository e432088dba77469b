package com.syvazo.carego.module_base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout dialog_loading. The fields are set once by the subclass constructor.
 */
public abstract class DialogLoadingBinding extends ViewDataBinding {

    protected DialogLoadingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
