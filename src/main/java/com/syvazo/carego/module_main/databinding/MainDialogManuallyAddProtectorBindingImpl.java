/*
 * Binds the manual add-protector dialog layout to the fields of
 * MainDialogManuallyAddProtectorBinding. The id table gives six views slots 1 to 6 in layout
 * order, and the private constructor casts each slot to the matching field type. The root
 * LinearLayout in slot 0 stays private. The layout has no variables or observed fields, so the
 * dirty-flag methods only record and clear one pending rebind.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.syvazo.carego.module_main.R;

public class MainDialogManuallyAddProtectorBindingImpl extends MainDialogManuallyAddProtectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Several ids differ from their field names: tv_hint is tipText, et_input is accountInput,
        // iv_select_area_code is areaCodeContainer, btn_next is inviteButton and
        // tv_change_invite_type is changeTypeText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_hint, 1);
        sViewsWithIds.put(R.id.et_input, 2);
        sViewsWithIds.put(R.id.tv_area_code, 3);
        sViewsWithIds.put(R.id.iv_select_area_code, 4);
        sViewsWithIds.put(R.id.btn_next, 5);
        sViewsWithIds.put(R.id.tv_change_invite_type, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainDialogManuallyAddProtectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: six ids plus the root at index 0; adding an id to the table needs this size
        // raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MainDialogManuallyAddProtectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to parameter mapping: 5 inviteButton, 2 accountInput, 4 areaCodeContainer, 3 areaCodeText, 6
        // changeTypeText, 1 tipText.
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_base.widget.LocalCustomButton) bindings[5]
            , (com.syvazo.carego.module_base.widget.LocalEditText) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[3]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[6]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[1]
            );
        // The root LinearLayout is cast from slot 0 and its tag cleared, so that setRootTag can
        // tag it with this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the lone 0x1 bit in place of the all-ones starting value and requests a rebind.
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
        // With no layout variables there is nothing to assign; every id is answered with true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every local id falls through to false and no rebind is
        // triggered by field changes.
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock means a later hasPendingBindings returns false until
        // something invalidates again.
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
