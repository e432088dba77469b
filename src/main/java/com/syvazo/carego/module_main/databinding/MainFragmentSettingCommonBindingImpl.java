/*
 * Builds the binding for the one-field entry page. It collects the tagged views in a single tree
 * walk and casts slots 1 to 3 to the edit text, image view and button, in the order the parent
 * constructor expects. It then requests one rebind; no variables are bound, so that rebind only
 * resets mDirtyFlags.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds main_fragment_setting_common.xml. Slot 0 is the root (tag "layout/main_fragment_setting_common_0");
 * slots 1 to 3 are the views tagged binding_1 to binding_3.
 */
public class MainFragmentSettingCommonBindingImpl extends MainFragmentSettingCommonBinding {

    public MainFragmentSettingCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private MainFragmentSettingCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A cast throws ClassCastException if a tagged view in the layout changes type; a slot
        // left null by a missing tag passes through unchanged.
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_base.widget.LocalEditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.syvazo.carego.module_base.widget.LocalCustomButton) bindings[3]);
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

    /**
     * Accepts any id and keeps nothing, because the layout has no variables; callers get true
     * whatever they pass.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
