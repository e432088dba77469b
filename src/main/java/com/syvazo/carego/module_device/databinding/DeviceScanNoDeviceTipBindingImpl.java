/*
 * Binds the no-device tip layout: taps on its LinearLayout root go to the click listener given
 * through setClickListener or setVariable, and one text view is exposed as tipText.
 * setClickListener sets bit 0x1 and requests a rebind. executeBindings then takes and clears the
 * flags under the lock and installs a wrapped listener, or null, on the root.
 */
package com.syvazo.carego.module_device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvazo.carego.module_device.BR;
import com.syvazo.carego.module_device.R;

public class DeviceScanNoDeviceTipBindingImpl extends DeviceScanNoDeviceTipBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id swipe_load_more_footer fills slot 1 and is the view the base class
        // stores as tipText.
        sViewsWithIds.put(R.id.swipe_load_more_footer, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private ClickListenerWrapper listenerWrapper;

    public DeviceScanNoDeviceTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root LinearLayout and 1 for the mapped text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DeviceScanNoDeviceTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass runs with bit 0x2 set, so the root gets its listener, or null, even when
        // no listener is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial 0x2 from invalidateAll, counts as a pending
            // binding until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.clickListener is the only variable this layout accepts. Other ids return false and
        // leave the state untouched.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Marks only the listener bit. Because executeBindings masks with 0x3, either bit
            // triggers the same single assignment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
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
        android.view.View.OnClickListener ClickListener = mClickListener;
        ClickListenerWrapper ClickListenerBindingAdapter4 = null;

        // Both checks use the same mask, so any pass that sees either bit recomputes the wrapper
        // and reassigns the root's listener.
        if ((dirtyFlags & 0x3L) != 0) {



                if (ClickListener != null) {
                    // read ClickListener::onClick
                    ClickListenerBindingAdapter4 = (((listenerWrapper == null) ? (listenerWrapper = new ClickListenerWrapper()) : listenerWrapper)).setDelegate(ClickListener);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setOnClickListener(ClickListenerBindingAdapter4);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener delegate;

        public ClickListenerWrapper setDelegate(android.view.View.OnClickListener delegate) {
            this.delegate = delegate;
            // A null result for a null delegate keeps a wrapper with nothing to call off the view.
            return this.delegate == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.delegate.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
