/*
 * Keeps a typed reference to the one next button of the contacts permission page. The subclass
 * locates the button in the inflated tree, and the constructor stores it unchanged with no null
 * check behind the annotation.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Contacts permission page: the next button.
 */
public abstract class MainFragmentRquestContactPermissionBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalCustomButton btnNext;

    protected MainFragmentRquestContactPermissionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalCustomButton btnNext
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
    }
}
