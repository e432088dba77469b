/*
 * Resolves the layout's views through mapBindings into a five-slot array. Slot 0 (the root) and
 * the four id-mapped slots all go to the superclass, which stores them. Rebind tracking uses a
 * single flag: invalidateAll sets it, and executeBindings reads and clears it under the lock.
 */
package com.syvazo.carego.module_main.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.syvazo.carego.module_main.R;


public class MainDialogSurveyStepBindingImpl extends MainDialogSurveyStepBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = new android.util.SparseIntArray();
        sparseIntArray.put(R.id.ll_title, 1);
        sparseIntArray.put(R.id.iv_left, 2);
        sparseIntArray.put(R.id.tv_right, 3);
        sparseIntArray.put(R.id.rv_survey_step, 4);
    }

    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;

    public MainDialogSurveyStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray));
    }

    private MainDialogSurveyStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The superclass order differs from the slot order: leftIcon comes from slot 2 (iv_left),
        // rootLayout from slot 0, titleLayout from slot 1 (ll_title), stepRecycler from slot 4 and
        // rightText from slot 3.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
                , (com.syvazo.carego.module_base.widget.NoScrollRecyclerView) bindings[4]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[3]
        );
        // rootLayout is the inherited field set by the super call above, so this line depends on
        // that call having run. There is no separate private root field in this class.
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
        // Zero local fields were passed to the superclass, so no field id reaches this switch and
        // the method returns false.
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
