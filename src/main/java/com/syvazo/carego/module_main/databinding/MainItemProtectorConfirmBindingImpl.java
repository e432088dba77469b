/*
 * Binds a confirm row so one confirm listener handles clicks on both the button and the
 * FrameLayout at slot 1. setConfirmClickListener, called directly or through setVariable, stores
 * the listener, sets dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings
 * clears the bits under the lock. When either bit was set, it installs the same forwarder on both
 * views, or null to clear both.
 */
package com.syvazo.carego.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_main.BR;
import com.syvazo.carego.module_main.R;

public class MainItemProtectorConfirmBindingImpl extends MainItemProtectorConfirmBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the add text has an id entry. The frame at slot 1 and the button at slot 2 still
        // get slots because listeners are bound to them.
        sViewsWithIds.put(R.id.tv_add, 3);
    }

    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;

    public MainItemProtectorConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root layout, the frame, the button, and the add text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MainItemProtectorConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LocalCustomButton) bindings[2], (LocalTextView) bindings[3]);
        // Every bit stays dirty until invalidateAll narrows the value to 0x2.
        this.mDirtyFlags = -1;
        this.confirmButton.setTag(null);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The confirm listener is reached through the BR.actionClickListener id; any other id
        // returns false.
        if (BR.actionClickListener == variableId) {
            setConfirmClickListener((OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setConfirmClickListener(@Nullable OnClickListener ConfirmClickListener) {
        this.confirmClickListener = ConfirmClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        // Observers are notified under the same BR.actionClickListener id that setVariable
        // accepts.
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener confirmClickListener = this.confirmClickListener;
        ForwardingClickListener clickListenerJavaLangObjectNull = null;

        // Mask 3 is the setter bit 0x1 combined with the invalidate bit 0x2, so either one
        // triggers the wrap.
        if ((dirtyFlags & 3) != 0 && confirmClickListener != null) {
            clickListenerJavaLangObjectNull = (clickListener == null ?
                    (clickListener = new ForwardingClickListener()) : clickListener)
                    .wrap(confirmClickListener);
        }
        if ((dirtyFlags & 3) != 0) {
            // Both views receive the same forwarder instance, so a click on either one reaches the
            // one listener.
            this.confirmButton.setOnClickListener(clickListenerJavaLangObjectNull);
            this.mboundView1.setOnClickListener(clickListenerJavaLangObjectNull);
        }
    }

    /**
     * This is created on the first non-null listener and reused on every later pass.
     */
    private ForwardingClickListener clickListener;

    public static class ForwardingClickListener implements OnClickListener {
        private OnClickListener value;

        public ForwardingClickListener wrap(OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            // The forwarder is only installed after wrapping a non-null listener, so value is set
            // when a click arrives.
            this.value.onClick(view);
        }
    }
}
