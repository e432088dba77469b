/*
 * Declares the views of a history detail row: four LocalTextView fields and a plain state View,
 * plus two listener variables that a subclass sets. The views are public final and assigned once
 * by the constructor. The listeners are protected, so only subclasses write them.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MainHistoryDetailItemBinding extends ViewDataBinding {

// variables
@Bindable
protected View.OnClickListener clickListener;
@Bindable
protected View.OnClickListener longClickListener;

    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView positionNameView;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView timeView;
    @NonNull
    public final View itemStateView;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView itemStateTextView;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView typeView;

    /**
     * Arguments run positionNameView, timeView, typeView, itemStateTextView, itemStateView, which
     * is not the field order. The subclass shown fills them from slots 4, 5, 1, 3 and 2.
     */
    protected MainHistoryDetailItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalTextView positionNameView, com.syvazo.carego.module_base.widget.LocalTextView timeView
        , com.syvazo.carego.module_base.widget.LocalTextView typeView, com.syvazo.carego.module_base.widget.LocalTextView itemStateTextView, View itemStateView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positionNameView = positionNameView;
        this.timeView = timeView;
        this.typeView = typeView;
        this.itemStateTextView = itemStateTextView;
        this.itemStateView = itemStateView;
    }
}
