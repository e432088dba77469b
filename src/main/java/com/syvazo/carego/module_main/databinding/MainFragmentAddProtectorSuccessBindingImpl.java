/*
 * Builds the two-view binding over a LinearLayout root. mapBindings fills a three-slot array from
 * the static id table; slot 0 is kept as the private root, and slots 2 and 1 go to the superclass
 * as the button and the text. The other methods only manage mDirtyFlags, which invalidateAll sets
 * and executeBindings clears, both under the instance lock.
 */
package com.syvazo.carego.module_main.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_main.R;

public class MainFragmentAddProtectorSuccessBindingImpl extends MainFragmentAddProtectorSuccessBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = new android.util.SparseIntArray();
        // tv_hint maps to slot 1 and btn_ok to slot 2, and the superclass field confirmButton is
        // filled from btn_ok's slot.
        sparseIntArray.put(R.id.tv_hint, 1);
        sparseIntArray.put(R.id.btn_ok, 2);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;

    public MainFragmentAddProtectorSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Three slots: slot 0 for the root and slots 1 and 2 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIntArray));
    }

    private MainFragmentAddProtectorSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LocalCustomButton) bindings[2]
                , (LocalTextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            if (mDirtyFlags != 0) {
                // Right after construction this is true, since invalidateAll left the flag at 1.
                // It turns false once executeBindings has run.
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
