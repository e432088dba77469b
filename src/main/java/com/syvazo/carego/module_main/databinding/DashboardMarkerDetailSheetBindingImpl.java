/*
 * Builds the detail-sheet binding. mapBindings collects the root and eighteen tagged views into a
 * nineteen-slot array, and the constructor casts slots 1 to 18 onto the superclass fields. The
 * sheet has no variables or observed fields, so its binding cycle only raises and clears one dirty
 * flag.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds dashboard_marker_detail_sheet.xml. Slot 0 is the root (tag "layout/dashboard_marker_detail_sheet_0");
 * slots 1 to 18 are the views tagged binding_1 to binding_18.
 */
public class DashboardMarkerDetailSheetBindingImpl extends DashboardMarkerDetailSheetBinding {

    public DashboardMarkerDetailSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root plus eighteen tagged views, so it must equal the highest binding tag
        // index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, null));
    }

    private DashboardMarkerDetailSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is not passed, because the root has no field of its own. Each cast must match the
        // view type in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.syvazo.carego.module_main.ui.PlaySoundLayout) bindings[7]
            , (com.syvazo.carego.module_main.ui.StopAlarmLayout) bindings[8]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[11]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[12]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[13]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[14]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[15]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[16]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[17]
            , (com.syvazo.carego.module_main.ui.AttentionListLayout) bindings[18]);
        // Clears the tags mapBindings used to find the views, then keeps this binding on the root.
        for (Object view : bindings) {
            if (view instanceof View) {
                ((View) view).setTag(null);
            }
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this reports that nothing changed, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The binding work is empty. Resetting the flag makes hasPendingBindings false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll runs after this initializer and sets
     * it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
