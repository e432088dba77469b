/*
 * Keeps three views of the device-list panel as public final fields: the panel's root layout, its
 * RecyclerView and the empty-state text. The subclass constructor sets them once.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Dashboard device list panel: the panel root, its list and the empty text.
 */
public abstract class DashboardDeviceListBinding extends ViewDataBinding {
    /**
     * This is the same view as the binding's root, because the subclass passes slot 0 here.
     */
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView emptyView;

    /**
     * The views arrive in slot order 0, 1 and 2 from DashboardDeviceListBindingImpl.
     */
    protected DashboardDeviceListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.syvazo.carego.module_base.widget.LocalTextView emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
