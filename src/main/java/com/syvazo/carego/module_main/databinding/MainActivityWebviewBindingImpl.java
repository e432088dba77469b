/*
 * Binds the webview screen layout, whose root contains an included main_fragment_webview layout
 * and a title bar. mapBindings puts the included layout's binding in slot 1 and the title view in
 * slot 2. The included binding is the one observed field, at local id 0. Its changes set dirty bit
 * 0x1, and a full invalidation sets bit 0x2. Invalidation, pending checks, lifecycle owner and
 * executeBindings are each passed on to the child binding, so parent and child stay in step.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.ViewModes;

public class MainActivityWebviewBindingImpl extends MainActivityWebviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 3 matches the binding array size; index 0 says the root view holds the
        // include, whose binding goes into slot 1 and is inflated from
        // R.layout.main_fragment_webview.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
            , new String[] {"main_fragment_webview"}
            , new int[] {1}
            , new int[] {R.layout.main_fragment_webview});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title bar needs an id entry; the included layout is placed through sIncludes
        // rather than this table.
        sViewsWithIds.put(R.id.title, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainActivityWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, reserving observer slot 0 for the included
        // fragmentWebview binding that onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.syvazo.carego.module_main.databinding.MainFragmentWebviewBinding) bindings[1]
            , (com.syvazo.carego.module_base.widget.LocalScrollTitleBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidation flag; bit 0x1 is kept for changes in the
                // included binding.
                mDirtyFlags = 0x2L;
        }
        // The child has its own dirty flags, so it is invalidated too; otherwise its views would
        // keep stale values after a full refresh.
        fragmentWebview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding's flags are set or the child reports pending work, even
        // when this binding's own flags are zero.
        if (fragmentWebview.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding; any other local id falls through and
                // reports no change.
                return onChangeFragmentWebview((com.syvazo.carego.module_main.databinding.MainFragmentWebviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentWebview(MainFragmentWebviewBinding FragmentWebview, int fieldId) {
        switch (fieldId) {
            // Only a fieldId equal to ViewModes.MODE_NONE is recorded, by setting bit 0x1 and
            // returning true; other ids return false and set nothing.
            case ViewModes.MODE_NONE: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner, so anything in it that depends on
        // the owner follows this screen's lifecycle.
        fragmentWebview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared; the child executes its own pending bindings here,
        // which is how its views get updated in the same pass.
        executeBindingsOn(fragmentWebview);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentWebview
        flag 1 (0x2L): null
        flag mapping end*/
}
