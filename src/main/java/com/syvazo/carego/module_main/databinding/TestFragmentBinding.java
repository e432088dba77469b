/*
 * Abstract binding for the test page with no view fields; it only passes the root and local field
 * count on to ViewDataBinding.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Test page: only the root.
 */
public abstract class TestFragmentBinding extends ViewDataBinding {

    protected TestFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
