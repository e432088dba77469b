/*
 * Holds one typed reference, to the RecyclerView that forms the whole single-list page. The
 * subclass passes the inflated root itself, and the constructor stores it in a final field
 * unchecked.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Single list page: the root is the list.
 */
public abstract class MainFragmentSettingSingleListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected MainFragmentSettingSingleListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
