/*
 * Declares the device upgrade dialog's view fields: an accept button, a skip text view, name and
 * content text views, a circular image view and an inner LinearLayout. The Impl subclass supplies
 * them through the protected constructor, and they are final afterwards.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainDialogDeviceUpgradeBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalCustomButton btnAccept;
    @NonNull
    public final android.widget.LinearLayout llRoot;
    /**
     * A de.hdodenhof CircleImageView, unlike the invitation dialog's field of the same name, which
     * is a MemberAvatorView.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView mav;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvContent;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvName;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvSkip;


    protected MainDialogDeviceUpgradeBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalCustomButton btnAccept
        , android.widget.LinearLayout llRoot
        , de.hdodenhof.circleimageview.CircleImageView mav
        , com.syvazo.carego.module_base.widget.LocalTextView tvContent
        , com.syvazo.carego.module_base.widget.LocalTextView tvName
        , com.syvazo.carego.module_base.widget.LocalTextView tvSkip
        ) {
        // The parent constructor runs first; the six assignments then just store the views the
        // subclass passes in, in parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAccept = btnAccept;
        this.llRoot = llRoot;
        this.mav = mav;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvSkip = tvSkip;
    }
}
