/*
 * Builds MainFragmentDeviceSettingBinding from a root view that is already inflated. mapBindings
 * fills an eight-slot array from the static id table, and the private constructor casts each slot
 * into the parent's fields in the parent's parameter order. No variables or observable fields are
 * bound, so the dirty flag only marks a pending rebind, and executeBindings clears it.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import com.syvazo.carego.module_main.R;

/**
 * BindingImpl for {@link MainFragmentDeviceSettingBinding}
 */
public class MainFragmentDeviceSettingBindingImpl extends MainFragmentDeviceSettingBinding {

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
        // Slot 1 is the image row, slot 2 its label and slot 3 the avatar. Slots 4 to 7 are the
        // remaining text views in the order listed. Slot 0 is the root.
        sViewsWithIds.put(R.id.ll_image, 1);
        sViewsWithIds.put(R.id.tv_image, 2);
        sViewsWithIds.put(R.id.iv_image, 3);
        sViewsWithIds.put(R.id.tv_change_device_name, 4);
        sViewsWithIds.put(R.id.tv_connect_protector, 5);
        sViewsWithIds.put(R.id.tv_advanced_setting, 6);
        sViewsWithIds.put(R.id.tv_delete_device, 7);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainFragmentDeviceSettingBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 8 is the root plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MainFragmentDeviceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // avatarImage is bindings[3] (iv_image) and imageLayout is bindings[1].
        // advancedSettingText takes slot 6 and changeNameText takes slot 4, following the parent's
        // parameter order rather than the table order.
        super(bindingComponent, root, 0
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[6]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[4]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[5]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[7]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then attaches this binding to the root so it can be found from
        // the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Swaps the all-ones starting flags for one pending bit and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers everything because nothing else is tracked. requestRebind schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flags to 0.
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
        // The local field count is 0, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resetting under the lock ends the pending state. No view is touched.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
