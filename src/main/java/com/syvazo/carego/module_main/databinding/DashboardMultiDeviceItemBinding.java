/*
 * Exposes the grid cell's pin avatar view and keeps two click listeners as @Bindable fields for
 * subclasses to set.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Multi-device grid cell: the pin avatar and the two bindable click listeners.
 */
public abstract class DashboardMultiDeviceItemBinding extends ViewDataBinding {
    /**
     * The subclass casts it from its layout slot, and it is never reassigned.
     */
    @NonNull
    public final com.syvazo.carego.module_main.ui.PinAvatorView multiAvator;
    /**
     * It is protected and has no setter in this class, so only a subclass can store a listener
     * here.
     */
    @androidx.databinding.Bindable
    protected View.OnClickListener clickListener;
    @androidx.databinding.Bindable
    protected View.OnClickListener longClickListener;

    protected DashboardMultiDeviceItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_main.ui.PinAvatorView multiAvator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.multiAvator = multiAvator;
    }
}
