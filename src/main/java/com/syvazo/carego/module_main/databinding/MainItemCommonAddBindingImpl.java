/*
 * Builds the add row's binding from an inflated root. The public constructor looks up the tagged
 * views with mapBindings, and the private one casts them into the base field, clears their tags
 * and schedules a first rebind. The only variable, the click listener, is put straight on the root
 * in setVariable rather than through executeBindings, so executeBindings only clears the dirty
 * flag.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds main_item_common_add.xml. Slot 0 is the root (tag "layout/main_item_common_add_0"), which
 * takes the row's click listener.
 */
public class MainItemCommonAddBindingImpl extends MainItemCommonAddBinding {

    public MainItemCommonAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 1 maps only the root, so bindings has length 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private MainItemCommonAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[0]);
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
            // One bit is enough because no variable is tracked through flags; any nonzero value
            // keeps hasPendingBindings true until executeBindings runs.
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
        // Any other id gets false, which tells the caller this layout has no such variable.
        if (com.syvazo.carego.module_main.BR.clickListener != variableId) {
            return false;
        }
        // A null variable clears the listener; an object that is not an OnClickListener throws
        // ClassCastException.
        getRoot().setOnClickListener((View.OnClickListener) variable);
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
     * Holds all ones from field initialization until the constructor's invalidateAll sets it to 1;
     * either way a binding is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
