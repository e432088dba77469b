/*
 * Binds a language-setting row whose root LinearLayout takes a click listener, with two title text
 * views looked up by id. setClickListener, called directly or through setVariable, stores the
 * listener in the inherited mClickListener, sets dirty bit 0x1 and requests a rebind.
 * invalidateAll sets bit 0x2 and also requests a rebind. executeBindings takes and clears the
 * dirty bits under the lock. If either bit was set, it gives the root a reused forwarding listener
 * that wraps the current listener, or null when none is set.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvazo.carego.module_main.BR;
import com.syvazo.carego.module_main.R;

public class MainItemLanguageSettingBindingImpl extends MainItemLanguageSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // sViewsWithIds maps each R id to its slot in the bindings array; slot 0 is the root and
        // has no entry here.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_item_title_normal, 1);
        sViewsWithIds.put(R.id.tv_item_title_selected, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starting at -1 marks every bit dirty until the constructor's invalidateAll narrows the value
     * to 0x2.
     */
    private long mDirtyFlags = -1L;

    public MainItemLanguageSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array length: the root plus the two title views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainItemLanguageSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[1]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping; setRootTag then ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This queues a first pass so the root gets a listener, or null, even if no variable is
        // ever set.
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
        synchronized(this) {
                // Assigning 0x2 replaces any partial bits; executeBindings tests mask 0x3, so this
                // bit alone reapplies the root listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable field is tracked and this never marks anything
        // dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.clickListener is accepted and any other id returns false. A non-listener value
        // for that id throws ClassCastException at the cast.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // The lock matches the one executeBindings uses to read and clear the flags, so a bit
            // set here can't be lost in the swap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared together, so a setter that runs after this point
        // marks a fresh bit and queues another pass instead of being swallowed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        com.syvazo.carego.module_main.databinding.MainItemLanguageSettingBindingImpl.ForwardingClickListener clickListenerJavaLangObjectNull = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (clickListener != null) {
                    // One forwarder is created lazily and rewrapped on each pass. Example: with a
                    // null listener the wrap is skipped, the local stays null, and the root's
                    // listener is removed below.
                    clickListenerJavaLangObjectNull = ((mClickListenerForwarder == null) ? (mClickListenerForwarder = new com.syvazo.carego.module_main.databinding.MainItemLanguageSettingBindingImpl.ForwardingClickListener()) : mClickListenerForwarder).wrap(clickListener);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(clickListenerJavaLangObjectNull);
        }
    }

    /**
     * This is created on the first non-null listener and kept for the binding's lifetime.
     */
    private  com.syvazo.carego.module_main.databinding.MainItemLanguageSettingBindingImpl.ForwardingClickListener mClickListenerForwarder;

    // Forwarding listeners to the actual instance that will execute the action.
    public static class ForwardingClickListener implements android.view.View.OnClickListener {
        private View.OnClickListener mListener;

        /**
         * Returning null for a null input lets the result go straight to setOnClickListener to
         * clear the view.
         */
        public ForwardingClickListener wrap(View.OnClickListener listener) {
            this.mListener = listener;
            return listener == null ? null : this;
        }


        @Override
        public void onClick(android.view.View arg0) {
            // Within this binding the forwarder is only handed out after wrapping a non-null
            // listener, so mListener is set whenever a click arrives.
            this.mListener.onClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
