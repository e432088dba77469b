/*
 * Maps the base title layout into five views and passes them to the abstract binding, then keeps
 * the standard one-bit dirty state with nothing to bind. mapBindings fills slot 0 with the root
 * and slots 1 to 4 from the id table, and the private constructor casts each slot to its field
 * type.
 */
package com.syvazo.carego.module_base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_base.R;

/**
 * Binding of layout fragment_base_title. It has no variables, so binding does nothing past finding the views.
 */
public class FragmentBaseTitleBindingImpl extends FragmentBaseTitleBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id'd view's slot; slot 0 is the root.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.content_container, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBaseTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus four ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentBaseTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container field gets bindings[0], the layout's root, so container and getRoot() are
        // the same view; rootLayout is the id'd child at slot 1.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (com.syvazo.carego.module_base.widget.LocalScrollTitleBar) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        // Runs as the last step of construction, so the first rebind is already requested when the
        // constructor returns.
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
