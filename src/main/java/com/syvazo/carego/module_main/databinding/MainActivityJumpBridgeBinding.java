/*
 * Abstract binding for a layout that exposes no views; it only forwards the component, root and
 * local field count to ViewDataBinding.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MainActivityJumpBridgeBinding extends ViewDataBinding {

    protected MainActivityJumpBridgeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
