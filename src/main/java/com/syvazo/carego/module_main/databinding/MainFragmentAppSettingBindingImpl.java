/*
 * Builds MainFragmentAppSettingBinding from a root view that is already inflated. mapBindings
 * fills a nine-slot array indexed by the static id table, and the private constructor casts each
 * slot into the parent's fields in the parent's parameter order. No variables or observable fields
 * are bound, so the dirty flag only marks a pending rebind, and executeBindings clears it without
 * touching any view.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import com.syvazo.carego.module_main.R;

/**
 * BindingImpl for {@link MainFragmentAppSettingBinding}
 */
public class MainFragmentAppSettingBindingImpl extends MainFragmentAppSettingBinding {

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
        // Slots 1 to 8 follow the order in which the ids are listed. Slot 0 is the root
        // LinearLayout, which is read separately below.
        sViewsWithIds.put(R.id.ll_sos_sound, 1);
        sViewsWithIds.put(R.id.tv_sos_sound, 2);
        sViewsWithIds.put(R.id.tv_sos_sound_type, 3);
        sViewsWithIds.put(R.id.tv_open_follow_sound, 4);
        sViewsWithIds.put(R.id.sb_open_follow_sound, 5);
        sViewsWithIds.put(R.id.tv_close_follow_sound, 6);
        sViewsWithIds.put(R.id.sb_close_follow_sound, 7);
        sViewsWithIds.put(R.id.tv_language_setting, 8);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainFragmentAppSettingBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 9 is the root plus the eight ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MainFragmentAppSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers jump because the arguments follow the parent's parameters, not the
        // table. soundLayout takes slot 1 (ll_sos_sound), closeFollowSwitch takes slot 7
        // (sb_close_follow_sound) and openFollowSwitch takes slot 5 (sb_open_follow_sound).
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (com.suke.widget.SwitchButton) bindings[7]
                , (com.suke.widget.SwitchButton) bindings[5]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[6]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[8]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[4]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[2]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then attaches this binding to the root view so it can be looked
        // up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with one pending bit and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is set because nothing finer is tracked. requestRebind schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings resets the flags to 0.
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
        // With 0 local fields there are no cases, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 under the lock, which is the only effect of a rebind here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
