/*
 * Binds one dashboard device row and maps only the root. With no variables and no observed fields,
 * a rebind does nothing except reset the dirty flag that invalidateAll raised.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds dashboard_device_item.xml. Slot 0 is the root (tag "layout/dashboard_device_item_0").
 */
public class DashboardDeviceItemBindingImpl extends DashboardDeviceItemBinding {

    public DashboardDeviceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 collects just the root into slot 0, with no includes and no id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private DashboardDeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Clears the tags mapBindings used to find the views, then keeps this binding on the root.
        for (Object view : bindings) {
            if (view instanceof View) {
                ((View) view).setTag(null);
            }
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to set on views here. Clearing the flag is the whole bind, done
            // under the same lock that invalidateAll uses.
            mDirtyFlags = 0;
        }
    }

    /**
     * Overwritten to 1 by the constructor's invalidateAll before anyone can read it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
