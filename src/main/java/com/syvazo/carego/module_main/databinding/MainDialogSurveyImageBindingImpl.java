/*
 * Builds the four-view binding for a LinearLayout root. mapBindings fills a five-slot array using
 * a static table from view id to slot, and each slot is cast and handed to the superclass.
 * invalidateAll sets mDirtyFlags and executeBindings clears it, both under the instance lock. No
 * fields are observed and no variables are stored.
 */
package com.syvazo.carego.module_main.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.syvazo.carego.module_main.R;


public class MainDialogSurveyImageBindingImpl extends MainDialogSurveyImageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        // Each id maps to a slot in the array built by mapBindings. Slot 0 is left for the root,
        // which is why the array has size 5 for four ids.
        sparseIntArray = new android.util.SparseIntArray();
        sparseIntArray.put(R.id.vp_images, 1);
        sparseIntArray.put(R.id.iv_survey_image_back, 2);
        sparseIntArray.put(R.id.tv_survey_image_count, 3);
        sparseIntArray.put(R.id.iv_survey_image_delete, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;

    public MainDialogSurveyImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray));
    }

    private MainDialogSurveyImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are matched through the table, not by order: slot 1 (vp_images) becomes viewPager,
        // the last argument, while slot 2 goes first as imageBack.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, even though no variable is ever
        // set.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
