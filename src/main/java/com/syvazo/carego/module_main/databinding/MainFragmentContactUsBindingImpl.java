/*
 * Builds MainFragmentContactUsBinding from a root view that is already inflated. mapBindings fills
 * a three-slot array from the static id table, and the private constructor casts the slots into
 * the parent's two fields. No variables or observable fields are bound, so the dirty flag only
 * marks a pending rebind, and executeBindings clears it.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import com.syvazo.carego.module_main.R;

/**
 * BindingImpl for {@link MainFragmentContactUsBinding}
 */
public class MainFragmentContactUsBindingImpl extends MainFragmentContactUsBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the edit field and slot 2 is the send button. Slot 0 is kept for the root
        // ConstraintLayout.
        sViewsWithIds.put(R.id.et_content, 1);
        sViewsWithIds.put(R.id.btn_send, 2);
    }

    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MainFragmentContactUsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 3 is the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MainFragmentContactUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // sendButton takes bindings[2] and contentEdit takes bindings[1], so the casts follow the
        // id table and not ascending slot order.
        super(bindingComponent, root, 0
                , (com.syvazo.carego.module_base.widget.LocalCustomButton) bindings[2]
                , (com.syvazo.carego.module_base.widget.LocalScrollEditText) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then attaches this binding to the root so it can be found from
        // the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overrides the all-ones starting flags with one pending bit and requests the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit exists because nothing else is tracked. requestRebind schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (the count is 0), so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Resetting under the lock makes hasPendingBindings report false. No view is changed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
