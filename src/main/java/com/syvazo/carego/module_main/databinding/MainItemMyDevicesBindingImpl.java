/*
 * Binds a device card so the CardView root takes the card listener and the action icon takes the
 * action listener; the other six views are only looked up. Each setter stores its listener, sets
 * its own dirty bit (card 0x1, action 0x2), notifies observers and requests a rebind, while
 * invalidateAll sets 0x4. executeBindings takes and clears the bits under the lock. It reapplies a
 * view's listener when that view's own bit or 0x4 is set, using one lazily made forwarder per
 * listener.
 */
package com.syvazo.carego.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_main.BR;
import com.syvazo.carego.module_main.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainItemMyDevicesBindingImpl extends MainItemMyDevicesBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 7 are found by id. Slot 1, the action icon, has no entry here but still gets
        // a slot because a listener is bound to it.
        sViewsWithIds.put(R.id.iv_guardian, 2);
        sViewsWithIds.put(R.id.iv_item_icon, 3);
        sViewsWithIds.put(R.id.iv_item_small_icon, 4);
        sViewsWithIds.put(R.id.tv_item_title, 5);
        sViewsWithIds.put(R.id.v_item_state, 6);
        sViewsWithIds.put(R.id.tv_item_state, 7);
    }

    /**
     * The constructor sets this to -1 before invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags;

    @NonNull
    private final CardView mboundView0;

    public MainItemMyDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, the action icon, and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MainItemMyDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in by parameter position: bindings[1], the action icon, fills the fourth
        // parameter, and bindings[7] (state text) comes before bindings[5] (title).
        super(bindingComponent, root, 0, (ImageView) bindings[2],
                (CircleImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[1],
                (LocalTextView) bindings[7], (LocalTextView) bindings[5], (View) bindings[6]);
        this.mDirtyFlags = -1;
        // The tag is cleared because this view receives a bound listener.
        this.actionIcon.setTag(null);

        this.mboundView0 = (CardView) bindings[0];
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
            // 0x4 lies in both masks, 5 and 6, so one invalidation reapplies both listeners in a
            // single pass.
            mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.clickListener routes to the card listener and BR.actionClickListener to the action
        // listener; any other id returns false. A value of the wrong type throws
        // ClassCastException.
        if (BR.clickListener == variableId) {
            setCardClickListener((OnClickListener) variable);
        } else if (BR.actionClickListener == variableId) {
            setActionClickListener((OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setCardClickListener(@Nullable OnClickListener CardClickListener) {
        this.cardClickListener = CardClickListener;
        synchronized (this) {
            // Bit 0x1 falls in mask 5 (0x1 | 0x4), which gates the card listener.
            this.mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setActionClickListener(@Nullable OnClickListener ActionClickListener) {
        this.actionClickListener = ActionClickListener;
        synchronized (this) {
            // Bit 0x2 falls in mask 6 (0x2 | 0x4), which gates the action icon listener.
            this.mDirtyFlags |= 0x2;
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
        OnClickListener cardClickListener = this.cardClickListener;
        OnClickListener actionClickListener = this.actionClickListener;
        CardClickForwarder cardClickListenerJavaLangObjectNull = null;
        ActionClickForwarder actionClickListenerJavaLangObjectNull = null;

        // Example: after only setCardClickListener, dirtyFlags is 0x1. Then 0x1 & 5 is nonzero and
        // 0x1 & 6 is zero, so only the card listener is rewrapped and reapplied, and the action
        // icon keeps its current listener.
        if ((dirtyFlags & 5) != 0 && cardClickListener != null) {
            cardClickListenerJavaLangObjectNull = (cardListener == null ?
                    (cardListener = new CardClickForwarder()) : cardListener)
                    .wrap(cardClickListener);
        }
        // A null action listener skips the wrap and leaves the local null, which clears the icon's
        // listener below.
        if ((dirtyFlags & 6) != 0 && actionClickListener != null) {
            actionClickListenerJavaLangObjectNull = (actionListener == null ?
                    (actionListener = new ActionClickForwarder()) : actionListener)
                    .wrap(actionClickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            this.actionIcon.setOnClickListener(actionClickListenerJavaLangObjectNull);
        }
        if ((dirtyFlags & 5) != 0) {
            this.mboundView0.setOnClickListener(cardClickListenerJavaLangObjectNull);
        }
    }

    /**
     * Each target keeps its own forwarder instance, so rewrapping the card listener never changes
     * what the action icon calls.
     */
    private CardClickForwarder cardListener;

    public static class CardClickForwarder implements OnClickListener {
        private OnClickListener value;

        public CardClickForwarder wrap(OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            // This forwarder is only installed after wrapping a non-null listener, so value is set
            // when a click arrives.
            this.value.onClick(view);
        }
    }

    private ActionClickForwarder actionListener;

    public static class ActionClickForwarder implements OnClickListener {
        private OnClickListener value;

        public ActionClickForwarder wrap(OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            // The same holds here: installation only follows a non-null wrap.
            this.value.onClick(view);
        }
    }
}
