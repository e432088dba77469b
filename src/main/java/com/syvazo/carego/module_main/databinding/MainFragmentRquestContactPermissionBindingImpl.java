/*
 * Builds the binding for the contacts permission page. One pass over the inflated tree fills a
 * two-slot array, slot 1 becomes the button, and the constructor ends by marking everything dirty
 * and asking for a rebind. With no variables or observed fields, each rebind just clears the dirty
 * flags.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds main_fragment_rquest_contact_permission.xml. Slot 0 is the root (tag "layout/main_fragment_rquest_contact_permission_0");
 * slots 1 to 1 are the views tagged binding_1 to binding_1.
 */
public class MainFragmentRquestContactPermissionBindingImpl extends MainFragmentRquestContactPermissionBinding {

    public MainFragmentRquestContactPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private MainFragmentRquestContactPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local-field count of 0 matches onFieldChange below: nothing is observed, so no field
        // change ever triggers a rebind.
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_base.widget.LocalCustomButton) bindings[1]);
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
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next pass fold into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, since both the initial
            // all-ones value and 0x1 are non-zero.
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
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
