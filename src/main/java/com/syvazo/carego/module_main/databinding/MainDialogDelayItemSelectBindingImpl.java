/*
 * Binds the delay selection dialog layout to the fields of MainDialogDelayItemSelectBinding. The
 * id table puts the cancel and done text views in slots 1 and 2, the two wheels in slots 3 and 4,
 * and the centre view in slot 5, with the root LinearLayout in slot 0. The layout declares no
 * variables, so the binding cycle only sets and clears one pending bit.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.syvazo.carego.module_main.R;

public class MainDialogDelayItemSelectBindingImpl extends MainDialogDelayItemSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the order of the ids in the layout, not the order of the constructor
        // parameters; tv_dialog_cancel and tv_dialog_done become tvCancel and tvDone.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialog_cancel, 1);
        sViewsWithIds.put(R.id.tv_dialog_done, 2);
        sViewsWithIds.put(R.id.wvMin, 3);
        sViewsWithIds.put(R.id.wvSecond, 4);
        sViewsWithIds.put(R.id.v_center, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainDialogDelayItemSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the five ids above plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainDialogDelayItemSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order is tvCancel, tvDone, vCenter, wvMin, wvSecond, so the slot indexes
        // read 1, 2, 5, 3, 4; vCenter takes slot 5 even though it is the third argument.
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[1]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[2]
            , (View) bindings[5]
            , (com.syvazo.carego.module_main.widget.WheelView) bindings[3]
            , (com.syvazo.carego.module_main.widget.WheelView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single 0x1 bit and schedules a rebind, replacing the all-ones initial flag
        // value.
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
        // There are no layout variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset share the lock with invalidateAll, so a bit set at the same time is
        // either consumed here or kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
