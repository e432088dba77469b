/*
 * Binds the device upgrade dialog layout to the fields of MainDialogDeviceUpgradeBinding. The id
 * table puts the inner ll_root layout in slot 1, followed by mav, tv_name, tv_content, btn_accept
 * and tv_skip in slots 2 to 6. The root LinearLayout in slot 0 is kept privately. No variables or
 * observed fields exist, so executeBindings only clears the pending bit.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.syvazo.carego.module_main.R;

public class MainDialogDeviceUpgradeBindingImpl extends MainDialogDeviceUpgradeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // ll_root is a child of the root, not the root itself; the root always has slot 0 and no
        // entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_root, 1);
        sViewsWithIds.put(R.id.mav, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.btn_accept, 5);
        sViewsWithIds.put(R.id.tv_skip, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainDialogDeviceUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the six ids above plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MainDialogDeviceUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the indexes read 5, 1, 2, 4, 3, 6;
        // tvContent comes before tvName even though tv_name has the lower slot.
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_base.widget.LocalCustomButton) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[4]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[3]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[6]
            );
        // The root LinearLayout is kept apart from llRoot; clearing its tag removes the layout tag
        // before setRootTag tags the root with this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, marking the one 0x1 bit so that the first frame triggers a binding pass.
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
        // No variables are defined, so the value is ignored and true is returned for every id.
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
        // Both the copy and the reset happen under the lock, so hasPendingBindings sees zero only
        // after this pass has taken the work.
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
