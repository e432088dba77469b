/*
 * Binds a layout whose only mapped view is its LinearLayout root, so mapBindings gets a one-slot
 * array and no id table. The constructors resolve that view, tag the root and mark the binding
 * dirty. executeBindings later clears the dirty state. No fields are observed and no variables are
 * held, so nothing else changes that state.
 */
package com.syvazo.carego.module_main.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MainDialogSurveyDoneBindingImpl extends MainDialogSurveyDoneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;

    public MainDialogSurveyDoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Both includedLayouts and sparseIntArray are null, so only the root can be placed, in
        // slot 0 of an array of size 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
    }

    private MainDialogSurveyDoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the initial -1 with 1 still keeps hasPendingBindings true until the next
            // executeBindings run.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
