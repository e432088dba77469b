/*
 * Creates the binding for a LinearLayout root with three mapped views. A static id-to-slot table
 * lets mapBindings fill a four-slot array; slot 0 is kept as the private root and the other slots
 * are cast and passed to the superclass. After that, the class only keeps dirty-flag bookkeeping,
 * since there are no variables or observed fields.
 */
package com.syvazo.carego.module_main.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_main.R;

public class MainDialogSurveyTipBindingImpl extends MainDialogSurveyTipBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = new android.util.SparseIntArray();
        sparseIntArray.put(R.id.tv_content, 1);
        sparseIntArray.put(R.id.btn_accept, 2);
        sparseIntArray.put(R.id.tv_skip, 3);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;

    public MainDialogSurveyTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // An array size of 4 covers slot 0 for the root plus table slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sparseIntArray));
    }

    private MainDialogSurveyTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The button is in slot 2 (btn_accept) but is the first argument. It is followed by slot 1
        // (tv_content) as contentText and slot 3 (tv_skip) as skipText.
        super(bindingComponent, root, 0
                , (LocalCustomButton) bindings[2]
                , (LocalTextView) bindings[1]
                , (LocalTextView) bindings[3]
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
        // The flags are read and zeroed inside the lock. A concurrent invalidateAll therefore
        // either lands before the reset and is consumed here, or lands after it and makes
        // hasPendingBindings true again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
