/*
 * Abstract data-binding base for the add row: it holds the row's text view as a final public field
 * and passes the root and local field count on to ViewDataBinding.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * "Add" row: the root is the text.
 */
public abstract class MainItemCommonAddBinding extends ViewDataBinding {
    /**
     * Same object as getRoot(), because the subclass fills it from slot 0, which is the root.
     */
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvAdd;

    protected MainItemCommonAddBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalTextView tvAdd
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAdd = tvAdd;
    }
}
