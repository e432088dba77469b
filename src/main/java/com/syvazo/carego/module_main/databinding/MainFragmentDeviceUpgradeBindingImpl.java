/*
 * Builds the device-upgrade screen binding. mapBindings gathers the root and nine tagged views
 * into ten slots, and the constructor casts slots 1 to 9 for the superclass. There are no
 * variables or observed fields, so binding reduces to setting and clearing a dirty flag.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds main_fragment_device_upgrade.xml. Slot 0 is the root (tag "layout/main_fragment_device_upgrade_0");
 * slots 1 to 9 are the views tagged binding_1 to binding_9.
 */
public class MainFragmentDeviceUpgradeBindingImpl extends MainFragmentDeviceUpgradeBinding {

    public MainFragmentDeviceUpgradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The nulls mean there are no included layouts and no views found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, null));
    }

    private MainFragmentDeviceUpgradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes these views in its own parameter order, not slot order. The
        // LocalCustomButton comes first, from slot 9, followed by slots 2, 3, 7, 1, 4, 5, 6 and 8.
        // Moving a tag in the layout means editing the matching index here, because the
        // LocalTextView parameters would silently accept the wrong view.
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_base.widget.LocalCustomButton) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[7]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[1]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[4]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[5]
            , (com.syvazo.carego.module_base.widget.LocalScrollTextView) bindings[6]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[8]);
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
            // Reads under the lock so that a flag written by invalidateAll on another thread is
            // seen.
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

    /**
     * The constructor's invalidateAll runs after this initializer and sets the flag to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
