/*
 * Maps a subject step layout whose root is a NestedScrollView onto the superclass fields. With no
 * variables or expressions, executeBindings only clears the single dirty flag. The constructor
 * queues that one empty pass through invalidateAll.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.syvazo.carego.module_main.R;

public class MainItemSurveyStepSubjectBindingImpl extends MainItemSurveyStepSubjectBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 are filled by id. The root scroll view takes slot 0 and is reused as
        // subjectScrollView, so there is no separate root field.
        sViewsWithIds.put(R.id.tv_subject_title, 1);
        sViewsWithIds.put(R.id.ll_subject_container, 2);
    }
    private long mDirtyFlags = -1L;

    public MainItemSurveyStepSubjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root scroll view, the title, and the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MainItemSurveyStepSubjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, is passed as the scroll view, and bindings[2], the container,
        // comes first.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (NestedScrollView) bindings[0]
                , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[1]
        );
        // The root's tag is cleared through subjectScrollView, since that field holds the root
        // view.
        this.subjectScrollView.setTag(null);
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
            // 0x1 is the only flag; hasPendingBindings stays true until executeBindings clears it.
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
        boolean variableSet = true;
        // This returns true for every id while storing nothing, since the layout has no variables.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
