/*
 * Looks up the new permission page's three views by id, casts them and passes them to the abstract
 * binding; after that it only tracks one dirty bit, with no variables or observed fields to bind.
 * The root at slot 0 is mapped but not handed to super, because the abstract class has no field
 * for it.
 */
package com.syvazo.carego.module_base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_base.R;

/**
 * Binding of layout fragment_permission_new. It has no variables, so binding does nothing past finding the views.
 */
public class FragmentPermissionNewBindingImpl extends FragmentPermissionNewBinding {
    /**
     * Shared by all instances and filled once by the static block; each value must be below the
     * slot count given to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id'd view's slot; slot 0 is the root.
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.content_text, 2);
        sViewsWithIds.put(R.id.action_button, 3);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPermissionNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids, whose highest slot is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentPermissionNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of the wrong type under one of these ids fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]);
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
