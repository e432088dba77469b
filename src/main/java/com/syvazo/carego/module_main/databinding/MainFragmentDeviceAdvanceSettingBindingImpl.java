/*
 * Builds MainFragmentDeviceAdvanceSettingBinding from a root view that is already inflated.
 * mapBindings fills a 23-slot array from the static id table, with slot 0 for the root. The
 * private constructor casts the slots into the parent's 22 fields in the parent's alphabetical
 * order, so slot numbers jump around. No variables or observable fields are bound: the dirty flag
 * only marks a pending rebind, and executeBindings clears it without touching any view.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import com.syvazo.carego.module_main.R;

/**
 * BindingImpl for {@link MainFragmentDeviceAdvanceSettingBinding}
 */
public class MainFragmentDeviceAdvanceSettingBindingImpl extends MainFragmentDeviceAdvanceSettingBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids are numbered 1 to 22 in row order. Each row's container comes first, then its label,
        // then its switch or value text. The version row differs: its divider (slot 21) sits
        // between the label (20) and the value (22).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_operation_sound, 1);
        sViewsWithIds.put(R.id.tv_operation_sound, 2);
        sViewsWithIds.put(R.id.sb_operation_sound, 3);
        sViewsWithIds.put(R.id.ll_alarm_sound, 4);
        sViewsWithIds.put(R.id.tv_alarm_sound, 5);
        sViewsWithIds.put(R.id.sb_alarm_sound, 6);
        sViewsWithIds.put(R.id.ll_delayed_alarm, 7);
        sViewsWithIds.put(R.id.tv_delayed_alarm, 8);
        sViewsWithIds.put(R.id.tv_delayed_alarm_value, 9);
        sViewsWithIds.put(R.id.ll_away_remind, 10);
        sViewsWithIds.put(R.id.tv_away_remind, 11);
        sViewsWithIds.put(R.id.sb_away_remind, 12);
        sViewsWithIds.put(R.id.ll_device_battery, 13);
        sViewsWithIds.put(R.id.tv_device_battery, 14);
        sViewsWithIds.put(R.id.tv_device_battery_value, 15);
        sViewsWithIds.put(R.id.ll_device_id, 16);
        sViewsWithIds.put(R.id.tv_device_id, 17);
        sViewsWithIds.put(R.id.tv_device_id_value, 18);
        sViewsWithIds.put(R.id.ll_device_version, 19);
        sViewsWithIds.put(R.id.tv_device_version, 20);
        sViewsWithIds.put(R.id.v_device_version, 21);
        sViewsWithIds.put(R.id.tv_device_version_value, 22);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainFragmentDeviceAdvanceSettingBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 23 is the root plus the 22 ids in sViewsWithIds. This count must equal the id count plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private MainFragmentDeviceAdvanceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the parent's field order, so slots are not sequential. alarmSoundLayout is
        // bindings[4] (ll_alarm_sound), awayRemindLayout is bindings[10], operationSoundLayout is
        // bindings[1], and the last argument, deviceVersionDivider, is bindings[21]
        // (v_device_version).
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[1]
                , (com.suke.widget.SwitchButton) bindings[6]
                , (com.suke.widget.SwitchButton) bindings[12]
                , (com.suke.widget.SwitchButton) bindings[3]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[5]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[11]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[8]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[9]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[14]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[15]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[17]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[18]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[20]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[22]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[2]
                , (android.view.View) bindings[21]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then attaches this binding to the root view so it can be looked
        // up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from the field initializer with one pending bit and requests
        // the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is used because nothing finer is tracked. requestRebind schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, and true again after every
            // invalidateAll.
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
        // There are no local fields (the count is 0), so no case exists and the result is always
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flags under the lock, which clears the pending state. No view is updated.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
