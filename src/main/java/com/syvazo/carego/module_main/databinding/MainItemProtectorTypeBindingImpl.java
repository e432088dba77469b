/*
 * Binds a type row so the type listener handles clicks on the icon at slot 1; the root and title
 * are only looked up. setTypeClickListener, called directly or through setVariable, stores the
 * listener, sets bit 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings clears
 * both bits under the lock. If either was set, it attaches a reused forwarder wrapping the
 * listener to the icon, or null.
 */
package com.syvazo.carego.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_main.BR;
import com.syvazo.carego.module_main.R;

public class MainItemProtectorTypeBindingImpl extends MainItemProtectorTypeBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title has an id entry. The icon at slot 1 gets its slot because a listener is
        // bound to it.
        sViewsWithIds.put(R.id.tv_item_type_title, 2);
    }

    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    public MainItemProtectorTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the icon, and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MainItemProtectorTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1],
                (LocalTextView) bindings[2]);
        this.mDirtyFlags = -1;
        // The icon's tag is cleared because it receives a bound listener.
        this.typeIcon.setTag(null);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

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
            // The invalidate bit 0x2 is inside mask 3, so the icon listener is reapplied on the
            // next pass.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The type listener is reached through the BR.actionClickListener id; any other id returns
        // false.
        if (BR.actionClickListener == variableId) {
            setTypeClickListener((OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setTypeClickListener(@Nullable OnClickListener TypeClickListener) {
        this.typeClickListener = TypeClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener typeClickListener = this.typeClickListener;
        ForwardingClickListener clickListenerJavaLangObjectNull = null;

        // Example: after setTypeClickListener(null), dirtyFlags is 0x1. Since 0x1 & 3 is nonzero
        // the icon is updated, but the null check skips the wrap, so
        // typeIcon.setOnClickListener(null) removes its listener.
        if ((dirtyFlags & 3) != 0 && typeClickListener != null) {
            clickListenerJavaLangObjectNull = (clickListener == null ?
                    (clickListener = new ForwardingClickListener()) : clickListener)
                    .wrap(typeClickListener);
        }
        if ((dirtyFlags & 3) != 0) {
            this.typeIcon.setOnClickListener(clickListenerJavaLangObjectNull);
        }
    }

    /**
     * This is created on the first non-null listener and reused afterwards.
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
