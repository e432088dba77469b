/*
 * Builds a history detail row binding from a ConstraintLayout root and five views found by id, and
 * accepts two listener variables through setVariable. The static table gives each id a slot from 1
 * to 5, mapBindings fills a six-slot array, and the constructor casts each slot into its base
 * class field. setVariable routes ViewModes.MODE_ONE and ViewModes.MODE_TWO to the two listener
 * setters. executeBindings reads and clears the dirty flags and touches no view.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.ViewModes;

public class MainHistoryDetailItemBindingImpl extends MainHistoryDetailItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot order differs from the constructor's argument order: event_type is slot 1, but it
        // becomes typeView, the third argument.
        sViewsWithIds.put(R.id.event_type, 1);
        sViewsWithIds.put(R.id.v_item_state, 2);
        sViewsWithIds.put(R.id.tv_item_state, 3);
        sViewsWithIds.put(R.id.event_position_name, 4);
        sViewsWithIds.put(R.id.event_time, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MainHistoryDetailItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainHistoryDetailItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[4]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[5]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[1]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[3]
            , (View) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only stores the listener; it neither changes mDirtyFlags nor calls requestRebind.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(@Nullable android.view.View.OnClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x4 rather than 0x1. hasPendingBindings only tests for a nonzero value,
                // so either value reports pending work.
                mDirtyFlags = 0x4L;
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
        // Example: a call with variableId equal to ViewModes.MODE_TWO casts the value to
        // View.OnClickListener and stores it as longClickListener. An object of any other type
        // throws ClassCastException at the cast.
        if (ViewModes.MODE_ONE == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (ViewModes.MODE_TWO == variableId) {
            setLongClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // Any other id returns false, which tells the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
