package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvazo.carego.module_base.widget.LocalTextView;

/**
 * Base for the owner list panel. container is also the binding root, and the empty and title
 * LocalTextViews sit beside the RecyclerView. All are non-null.
 */
public abstract class DashboardOwnerListBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LocalTextView emptyView;
    @NonNull
    public final LocalTextView titleView;

    protected DashboardOwnerListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , RecyclerView recyclerView
        , LocalTextView emptyView
        , LocalTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.titleView = titleView;
    }
}
