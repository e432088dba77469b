/*
 * Maps the collapsing title layout into ten slots, the root at 0 and nine id'd views at 1 to 9,
 * casts each to its field type and hands all ten to the abstract binding. Beyond that it keeps the
 * one-bit dirty state of a binding with no variables: invalidateAll sets the bit and requests a
 * rebind, and executeBindings clears it.
 */
package com.syvazo.carego.module_base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_base.R;

/**
 * Binding of layout layout_collapsing_title_view. It has no variables, so binding does nothing past finding the views.
 */
public class LayoutCollapsingTitleViewBindingImpl extends LayoutCollapsingTitleViewBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id'd view's slot; slot 0 is the root.
        sViewsWithIds.put(R.id.ll_statusbar_and_toolbar, 1);
        sViewsWithIds.put(R.id.status_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.ll_title, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.ll_menu, 7);
        sViewsWithIds.put(R.id.ll_sub_title, 8);
        sViewsWithIds.put(R.id.tv_sub_title, 9);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutCollapsingTitleViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the highest slot in sViewsWithIds is 9, so 9 + 1 = 10; an added id with slot
        // 10 would need this raised to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private LayoutCollapsingTitleViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // collapsingToolbar receives bindings[0], the root, so the layout's root must be a
        // CollapsingToolbarLayout or the cast fails.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]);
        // Runs only after super has stored all ten views.
        root.setTag(null);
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
            // True from construction until the first executeBindings, then true again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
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
}
