/*
 * Runs the data-binding dirty-flag cycle for a layout that binds only its root view. The public
 * constructor maps the inflated tree into a one-slot array, and the private constructor tags the
 * root and marks the binding dirty. invalidateAll sets the flag and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it in between.
 */
package com.syvazo.carego.module_base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_base.R;

/**
 * Binding of layout activity_beacon_forground_service_notification_click. It has no variables, so binding does nothing past finding the views.
 */
public class ActivityBeaconForgroundServiceNotificationClickBindingImpl extends ActivityBeaconForgroundServiceNotificationClickBinding {
    /**
     * Null because no child view in this layout is looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityBeaconForgroundServiceNotificationClickBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ActivityBeaconForgroundServiceNotificationClickBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Clears the layout tag that mapBindings read from the root, then setRootTag attaches this
        // binding to the root view.
        root.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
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
}
