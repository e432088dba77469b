/*
 * Wires the seventeen-view binding over a ConstraintLayout root. A static table gives each view id
 * a slot from 1 to 17, and mapBindings fills an 18-slot array from it. Slot 0 is kept as the
 * private root; the other slots are cast and passed to the superclass in its parameter order.
 * Rebind state is one flag in mDirtyFlags, set by invalidateAll and cleared by executeBindings
 * under the instance lock, and no variables or observed fields feed it.
 */
package com.syvazo.carego.module_main.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_main.R;

public class MainFragmentAddProtectorBindingImpl extends MainFragmentAddProtectorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = new android.util.SparseIntArray();
        // Slot numbers must stay unique and inside the 18-slot array. Adding an id means raising
        // the size passed to mapBindings and adding the matching cast below.
        sparseIntArray.put(R.id.cv_no_contact_tip, 1);
        sparseIntArray.put(R.id.tv_no_contact_tip, 2);
        sparseIntArray.put(R.id.tv_other, 3);
        sparseIntArray.put(R.id.rv_other, 4);
        sparseIntArray.put(R.id.ll_my, 5);
        sparseIntArray.put(R.id.rv_my, 6);
        sparseIntArray.put(R.id.ll_recommand, 7);
        sparseIntArray.put(R.id.iv_help, 8);
        sparseIntArray.put(R.id.tv_recommend_empty, 9);
        sparseIntArray.put(R.id.ll_recommend_loading, 10);
        sparseIntArray.put(R.id.iv_recommend_loading, 11);
        sparseIntArray.put(R.id.tv_recommend_progress, 12);
        sparseIntArray.put(R.id.rv_recommend, 13);
        sparseIntArray.put(R.id.fl_manually_add, 14);
        sparseIntArray.put(R.id.tv_add, 15);
        sparseIntArray.put(R.id.btn_confirm, 16);
        sparseIntArray.put(R.id.tv_tip_more_than_20, 17);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;

    public MainFragmentAddProtectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 18 is the 17 table slots plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, sparseIntArray));
    }

    private MainFragmentAddProtectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Order follows the superclass parameters, not the slots: slot 16 (btn_confirm) is first
        // as confirmButton, slot 1 (cv_no_contact_tip) is second as noContactTipCard, and slot 7
        // (ll_recommand) becomes recommendLayout.
        super(bindingComponent, root, 0
                , (LocalCustomButton) bindings[16]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (LocalTextView) bindings[15]
                , (LocalTextView) bindings[2]
                , (LocalTextView) bindings[3]
                , (LocalTextView) bindings[9]
                , (LocalTextView) bindings[12]
                , (LocalTextView) bindings[17]
        );
        // Slot 0 holds the root, and this cast requires it to be a ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind through requestRebind. The initial -1 alone marks the binding
        // dirty but does not schedule anything.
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
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The value is ignored and true is returned for any variable id.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
