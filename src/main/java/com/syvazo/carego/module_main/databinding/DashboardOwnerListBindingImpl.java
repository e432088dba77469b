/*
 * Concrete binding for the owner list panel. mapBindings collects the root and three id-table
 * views into a four-slot array, and the private constructor passes them to the base in container,
 * RecyclerView, empty view, title order. The layout declares no variables and observes no fields,
 * so its only state is the dirty-flag word. invalidateAll sets that word to 0x1 and requests a
 * rebind, hasPendingBindings reports any non-zero value, and executeBindings zeroes it under the
 * instance lock.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.syvazo.carego.module_main.R;

/**
 * Slots: 0 is the root (the inherited container), 1 the title, 2 the RecyclerView, 3 the empty
 * view.
 */
public class DashboardOwnerListBindingImpl extends DashboardOwnerListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.owner_rv, 2);
        sViewsWithIds.put(R.id.owner_rv_emptyview, 3);
    }

    public DashboardOwnerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DashboardOwnerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: bindings[2] and bindings[3] come before
        // bindings[1] because the base constructor takes recyclerView and emptyView before
        // titleView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[3]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[1]
            );
        // Runs after super so the inherited container is already assigned. It clears the tag that
        // mapBindings used to find the root.
        this.container.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones field initializer with 0x1, so a fresh binding reports pending
        // work until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Uses the same lock as invalidateAll, so the read and reset cannot interleave with a new
        // flag value being written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
