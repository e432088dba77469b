/*
 * Concrete binding for the owner list item. mapBindings fills a four-slot array from the root and
 * three id-table entries, and the private constructor hands slots 1, 3 and 2 to the base as the
 * avatar, image and name views. Variable ids matching ViewModes.MODE_ONE and MODE_TWO route to the
 * avatar and item listener setters, which only store the reference. One flag word records pending
 * work: invalidateAll sets bit 0x4, executeBindings reads and clears it, and hasPendingBindings
 * reports whether it is non-zero.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.syvazo.carego.module_main.R;

public class DashboardOwnerItemBindingImpl extends DashboardOwnerItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avator, 1);
        sViewsWithIds.put(R.id.name, 2);
        // Slot numbers fix the constructor order: is_my_device_img is slot 3 and name is slot 2,
        // so the ImageView argument comes from bindings[3] before the TextView from bindings[2].
        sViewsWithIds.put(R.id.is_my_device_img, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DashboardOwnerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DashboardOwnerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_main.ui.MemberAvatorView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root, then setRootTag stores this binding
        // on the root view so it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones field initializer with 0x4 and schedules a first bind.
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
        if (com.syvazo.carego.module_main.ViewModes.MODE_ONE == variableId) {
            setAvatorClickListener((android.view.View.OnClickListener) variable);
        }
        else if (com.syvazo.carego.module_main.ViewModes.MODE_TWO == variableId) {
            setItemClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // Unknown ids are reported as not set, so the caller learns the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setAvatorClickListener(@Nullable android.view.View.OnClickListener AvatorClickListener) {
        this.avatorClickListener = AvatorClickListener;
    }
    public void setItemClickListener(@Nullable android.view.View.OnClickListener ItemClickListener) {
        // Stores the reference only; no flag bit is set and no rebind is requested.
        this.itemClickListener = ItemClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Same lock as invalidateAll, so the read and the reset cannot interleave with a new flag
        // value being written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
