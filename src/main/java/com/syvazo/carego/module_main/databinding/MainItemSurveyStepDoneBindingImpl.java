/*
 * Maps a survey step layout's views onto the superclass fields and does nothing more. It has no
 * variables, observed fields or expressions, so executeBindings only clears the dirty flag.
 * Construction finds nine id-mapped views plus the root LinearLayout, passes them to the
 * superclass, then queues one empty pass through invalidateAll.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.syvazo.carego.module_main.R;

public class MainItemSurveyStepDoneBindingImpl extends MainItemSurveyStepDoneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 9 are filled by id; the root LinearLayout takes slot 0.
        sViewsWithIds.put(R.id.ll_title, 1);
        sViewsWithIds.put(R.id.iv_left, 2);
        sViewsWithIds.put(R.id.nsv_item, 3);
        sViewsWithIds.put(R.id.tv_subject_title, 4);
        sViewsWithIds.put(R.id.ll_survey_write_comment, 5);
        sViewsWithIds.put(R.id.tv_survey_not_now, 6);
        sViewsWithIds.put(R.id.ll_survey_gift_hint, 7);
        sViewsWithIds.put(R.id.tv_survey_gift_message, 8);
        sViewsWithIds.put(R.id.tv_survey_gift_code, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public MainItemSurveyStepDoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root and the nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MainItemSurveyStepDoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass by position: [2] icon, [7] gift hint, [5] comment, [1] title,
        // [3] scroll, [4] subject, [9] code, [8] message, [6] not-now. A mismatch puts views in
        // the wrong fields or fails at a cast.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (NestedScrollView) bindings[3]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[4]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[9]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[8]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[6]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is this binding's only flag; while it is set, hasPendingBindings returns true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This reports success for any id and value while storing nothing, since the layout
        // declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag makes hasPendingBindings return false after a pass; there are no view
        // values to update.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
