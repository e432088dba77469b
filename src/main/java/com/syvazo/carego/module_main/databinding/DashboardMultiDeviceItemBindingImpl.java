/*
 * Binds the multi-device list item layout. The view tree is mapped into a two-slot array, the
 * PinAvatorView in slot 1 goes to the base class, and two click listeners are stored by variable
 * id. One dirty-flag word tracks whether a rebind is pending: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it, each under the instance lock. No
 * observable fields are registered, so onFieldChange never marks anything dirty.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.syvazo.carego.module_main.R;

public class DashboardMultiDeviceItemBindingImpl extends DashboardMultiDeviceItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.multi_avator is read into slot 1, which the private constructor casts to
        // PinAvatorView.
        sViewsWithIds.put(R.id.multi_avator, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DashboardMultiDeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array sized 2: slot 0 is the root, slot 1 the avatar view from
        // the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DashboardMultiDeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_main.ui.PinAvatorView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x4 and requests a first bind, so
        // hasPendingBindings is true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // An id matching neither constant returns false; a matching id whose value is not an
        // OnClickListener throws ClassCastException at the cast.
        if (com.syvazo.carego.module_main.ViewModes.MODE_ONE == variableId) {
            setAvatorClickListener((android.view.View.OnClickListener) variable);
        }
        else if (com.syvazo.carego.module_main.ViewModes.MODE_TWO == variableId) {
            setSecondaryClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAvatorClickListener(@Nullable android.view.View.OnClickListener AvatorClickListener) {
        // Writes the inherited clickListener field only; no flag bit is set and no rebind is
        // requested.
        this.clickListener = AvatorClickListener;
    }
    public void setSecondaryClickListener(@Nullable android.view.View.OnClickListener SecondaryClickListener) {
        // The value is stored in the inherited longClickListener field.
        this.longClickListener = SecondaryClickListener;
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
            // Zeroing under the same lock that invalidateAll uses means a concurrent invalidate
            // either lands before the copy or survives after it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
