/*
 * Builds the main-screen binding. mapBindings walks the inflated tree once and collects the tagged
 * views into a three-slot array, which the private constructor casts and passes to the superclass.
 * The layout has no variables or observed fields, so binding only raises and clears a dirty flag.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds activity_main.xml. Slot 0 is the root (tag "layout/activity_main_0");
 * slots 1 to 2 are the views tagged binding_1 to binding_2.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 covers the root and two tagged views. The two nulls mean there are no
        // included layouts and no views found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, gets no field of its own. The card comes from slot 1 and the text from
        // slot 2, and each cast must match the view type in the layout.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[2]);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Its all-ones start does not last. Field initializers run after super returns, so
     * invalidateAll in the constructor leaves the flag at 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
