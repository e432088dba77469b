/*
 * Declares the manual add-protector dialog's view fields: an invite button, an account input, an
 * area code image and text, a text to change the invite type and a tip text. The Impl subclass
 * passes the views in through the protected constructor, and they are fixed afterwards.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainDialogManuallyAddProtectorBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalCustomButton inviteButton;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalEditText accountInput;
    /**
     * Held as an ImageView, though its name says container; the Impl fills it from the
     * iv_select_area_code id.
     */
    @NonNull
    public final android.widget.ImageView areaCodeContainer;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView areaCodeText;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView changeTypeText;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tipText;


    protected MainDialogManuallyAddProtectorBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalCustomButton inviteButton
        , com.syvazo.carego.module_base.widget.LocalEditText accountInput
        , android.widget.ImageView areaCodeContainer
        , com.syvazo.carego.module_base.widget.LocalTextView areaCodeText
        , com.syvazo.carego.module_base.widget.LocalTextView changeTypeText
        , com.syvazo.carego.module_base.widget.LocalTextView tipText
        ) {
        // The parent constructor must run first; each assignment then stores one argument under
        // the field of the same name.
        super(_bindingComponent, _root, _localFieldCount);
        this.inviteButton = inviteButton;
        this.accountInput = accountInput;
        this.areaCodeContainer = areaCodeContainer;
        this.areaCodeText = areaCodeText;
        this.changeTypeText = changeTypeText;
        this.tipText = tipText;
    }
}
