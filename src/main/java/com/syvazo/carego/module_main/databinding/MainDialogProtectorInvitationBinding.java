/*
 * Declares the protector invitation dialog's view fields: accept and reject buttons, a loading
 * image, an inner LinearLayout, a MemberAvatorView and name and content text views. The Impl
 * subclass supplies the views through the protected constructor, and the fields are final.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainDialogProtectorInvitationBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalCustomButton btnAccept;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalCustomButton btnReject;
    /**
     * An ImageView apart from the buttons; the Impl takes it from the iv_btn_loading id, which has
     * the highest slot, 7.
     */
    @NonNull
    public final android.widget.ImageView ivBtnLoading;
    @NonNull
    public final android.widget.LinearLayout llRoot;
    /**
     * Typed as the module's own MemberAvatorView, so the Impl's cast fails if the layout puts a
     * different view class at this id.
     */
    @NonNull
    public final com.syvazo.carego.module_main.ui.MemberAvatorView mav;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvContent;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvName;


    protected MainDialogProtectorInvitationBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalCustomButton btnAccept
        , com.syvazo.carego.module_base.widget.LocalCustomButton btnReject
        , android.widget.ImageView ivBtnLoading
        , android.widget.LinearLayout llRoot
        , com.syvazo.carego.module_main.ui.MemberAvatorView mav
        , com.syvazo.carego.module_base.widget.LocalTextView tvContent
        , com.syvazo.carego.module_base.widget.LocalTextView tvName
        ) {
        // The parent constructor runs first; the assignments then store the seven views in
        // parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAccept = btnAccept;
        this.btnReject = btnReject;
        this.ivBtnLoading = ivBtnLoading;
        this.llRoot = llRoot;
        this.mav = mav;
        this.tvContent = tvContent;
        this.tvName = tvName;
    }
}
