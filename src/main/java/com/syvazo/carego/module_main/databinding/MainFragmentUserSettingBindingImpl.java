/*
 * Builds the user settings binding from an inflated view tree. A static table pairs each of 23
 * view ids with a slot from 1 to 23, and mapBindings fills a 24-slot array from it. The private
 * constructor casts each slot to its base class field and keeps slot 0 as the root LinearLayout.
 * After construction the dirty flags are set and a rebind is requested. executeBindings only
 * clears those flags, because the layout has no variables or observed fields.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.ui.MemberAvatorView;

public class MainFragmentUserSettingBindingImpl extends MainFragmentUserSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots are unique and run without gaps from 1 to 23, so they fit the array of 24
        // requested below; slot 0 stays free for the root. Adding a view means a new id with the
        // next slot, a larger count in mapBindings and a new cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_username, 1);
        sViewsWithIds.put(R.id.v_divider1, 2);
        sViewsWithIds.put(R.id.tv_password, 3);
        sViewsWithIds.put(R.id.v_divider2, 4);
        sViewsWithIds.put(R.id.tv_phone, 5);
        sViewsWithIds.put(R.id.v_divider3, 6);
        sViewsWithIds.put(R.id.tv_email, 7);
        sViewsWithIds.put(R.id.v_divider4, 8);
        sViewsWithIds.put(R.id.tv_add_protector, 9);
        sViewsWithIds.put(R.id.iv_user_icon, 10);
        sViewsWithIds.put(R.id.tv_my_devices, 11);
        sViewsWithIds.put(R.id.tv_app_setting, 12);
        sViewsWithIds.put(R.id.tv_help, 13);
        sViewsWithIds.put(R.id.tv_support, 14);
        sViewsWithIds.put(R.id.tv_contact_us, 15);
        sViewsWithIds.put(R.id.tv_user_service_agreement, 16);
        sViewsWithIds.put(R.id.tv_privacy, 17);
        sViewsWithIds.put(R.id.ll_app_version, 18);
        sViewsWithIds.put(R.id.tv_app_version, 19);
        sViewsWithIds.put(R.id.v_version, 20);
        sViewsWithIds.put(R.id.tv_app_version_code, 21);
        sViewsWithIds.put(R.id.tv_logout, 22);
        sViewsWithIds.put(R.id.tv_cancel_account, 23);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public MainFragmentUserSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private MainFragmentUserSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot its id received above, in the base constructor's argument
        // order. For example, R.id.iv_user_icon is slot 10 and becomes avatarView, and
        // R.id.tv_logout is slot 22 and becomes logoutView.
        super(bindingComponent, root, 0
            , (MemberAvatorView) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (LocalTextView) bindings[9]
            , (LocalTextView) bindings[12]
            , (LocalTextView) bindings[19]
            , (LocalTextView) bindings[21]
            , (LocalTextView) bindings[23]
            , (LocalTextView) bindings[15]
            , (LocalTextView) bindings[7]
            , (LocalTextView) bindings[13]
            , (LocalTextView) bindings[22]
            , (LocalTextView) bindings[11]
            , (LocalTextView) bindings[3]
            , (LocalTextView) bindings[5]
            , (LocalTextView) bindings[17]
            , (LocalTextView) bindings[14]
            , (LocalTextView) bindings[16]
            , (LocalTextView) bindings[1]
            , (View) bindings[2]
            , (View) bindings[4]
            , (View) bindings[6]
            , (View) bindings[8]
            , (View) bindings[20]
            );
        // The root is held here in a private field rather than in the base class. Its layout tag
        // is cleared before setRootTag attaches this binding to root.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones. invalidateAll narrows it to
        // 0x1, so hasPendingBindings reports true until executeBindings runs.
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
