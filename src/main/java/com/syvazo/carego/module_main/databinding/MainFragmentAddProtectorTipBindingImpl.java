/*
 * Builds MainFragmentAddProtectorTipBinding from a root view that is already inflated. mapBindings
 * walks the view tree and fills a five-slot array using the static id table, and the private
 * constructor casts each slot into the parent's fields. The layout binds no variables and observes
 * no fields, so the dirty flag only records whether a rebind is pending. executeBindings just
 * clears that flag.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import com.syvazo.carego.module_main.R;

/**
 * BindingImpl for {@link MainFragmentAddProtectorTipBinding}
 */
public class MainFragmentAddProtectorTipBindingImpl extends MainFragmentAddProtectorTipBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has nothing of that kind
     * to resolve.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root view,
        // so numbering here starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_description, 1);
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.btn_next, 3);
        sViewsWithIds.put(R.id.tv_quit, 4);
    }

    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MainFragmentAddProtectorTipBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 5 is the array size: the root plus the four ids in sViewsWithIds. It must grow if an id
        // is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Casts follow the id table, not the parameter order. For example, R.id.btn_next maps to 3, so
     * bindings[3] becomes btnNext, and R.id.tv_description maps to 1, so bindings[1] becomes
     * descriptionText.
     */
    private MainFragmentAddProtectorTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.syvazo.carego.module_base.widget.LocalCustomButton) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[1]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag. setRootTag then attaches this binding to the root view so the
        // library can find it from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value set by the field initializer with a single pending bit, and
        // asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing else is tracked. requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, and true again after each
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
        // The local field count is 0, so no case can match and this always reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock the other methods use, so
        // hasPendingBindings turns false. No view is updated.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
