/*
 * Builds the map screen binding from a FrameLayout root that holds a MapView and an overlay
 * layout, both found by id. mapBindings fills three slots, and the constructor passes all three to
 * the base class. After that, nothing is bound beyond setting and clearing the dirty flags.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.syvazo.carego.module_main.R;


public class MainGaodeMapFragmentBindingImpl extends MainGaodeMapFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // R.id.gaode_mapview takes slot 1 and R.id.gaode_layout takes slot 2. The array size of 3
        // adds slot 0 for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gaode_mapview, 1);
        sViewsWithIds.put(R.id.gaode_layout, 2);
    }

    public MainGaodeMapFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainGaodeMapFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 2 to overlayLayout, 0 to rootLayout and 1 to mapView. This follows the base
        // constructor's argument order, not slot order.
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_main.map.gaode.GaoDePulseOverlayLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (com.amap.api.maps.MapView) bindings[1]
            );
        // Here the root is the public rootLayout field inherited from the base class, so its tag
        // is cleared through that field rather than through a private one.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
