/*
 * Binds the protector invitation dialog layout to the fields of
 * MainDialogProtectorInvitationBinding. The id table numbers seven views from the inner ll_root
 * layout in slot 1 to the loading image in slot 7. The constructor casts each slot to its field
 * type, and the root LinearLayout in slot 0 is kept privately. The layout has no variables, so the
 * binding cycle only sets and clears one pending bit.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.syvazo.carego.module_main.R;

public class MainDialogProtectorInvitationBindingImpl extends MainDialogProtectorInvitationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow layout order: reject is 5 and accept is 6, so the reject button has the
        // lower slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_root, 1);
        sViewsWithIds.put(R.id.mav, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.btn_reject, 5);
        sViewsWithIds.put(R.id.btn_accept, 6);
        sViewsWithIds.put(R.id.iv_btn_loading, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainDialogProtectorInvitationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: seven ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MainDialogProtectorInvitationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order starts with btnAccept and btnReject, so the indexes read 6, 5, 7, 1,
        // 2, 4, 3; swapping the first two would bind the buttons to the wrong fields.
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_base.widget.LocalCustomButton) bindings[6]
            , (com.syvazo.carego.module_base.widget.LocalCustomButton) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (com.syvazo.carego.module_main.ui.MemberAvatorView) bindings[2]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[4]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[3]
            );
        // The root LinearLayout in slot 0 differs from llRoot in slot 1; its tag is cleared before
        // setRootTag marks it with this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Last step: sets the single 0x1 bit and schedules the first binding pass.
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
        // No variables exist, so the arguments go unused and true is returned for any id.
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
        // The copy and reset share the lock with invalidateAll, so an invalidation made at the
        // same time is never half-applied.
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
