/*
 * Provides typed references to the event history list page: the SmartRefreshLayout, the
 * RecyclerView held as swipeTarget, and the LocalTextView held as clEmpty. The subclass supplies
 * them in that order, and the constructor stores them in final fields without checks.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Event history list: refresh layout, list and empty text.
 */
public abstract class MainHistoryRecordFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView swipeTarget;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView clEmpty;

    protected MainHistoryRecordFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView swipeTarget
        , com.syvazo.carego.module_base.widget.LocalTextView clEmpty
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.swipeTarget = swipeTarget;
        this.clEmpty = clEmpty;
    }
}
