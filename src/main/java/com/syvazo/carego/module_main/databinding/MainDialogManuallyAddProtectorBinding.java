package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Dialog views for manually adding a protector: input field, area code picker, hint, a link to
 * switch invite type, and next. The fields are final and set in parameter order. The subclass
 * fills them by slot, so reordering parameters breaks the casts.
 */
public abstract class MainDialogManuallyAddProtectorBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalCustomButton btnNext;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalEditText etInput;
    @NonNull
    public final android.widget.ImageView ivSelectAreaCode;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvAreaCode;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvChangeInviteType;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvHint;


    protected MainDialogManuallyAddProtectorBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalCustomButton btnNext
        , com.syvazo.carego.module_base.widget.LocalEditText etInput
        , android.widget.ImageView ivSelectAreaCode
        , com.syvazo.carego.module_base.widget.LocalTextView tvAreaCode
        , com.syvazo.carego.module_base.widget.LocalTextView tvChangeInviteType
        , com.syvazo.carego.module_base.widget.LocalTextView tvHint
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.etInput = etInput;
        this.ivSelectAreaCode = ivSelectAreaCode;
        this.tvAreaCode = tvAreaCode;
        this.tvChangeInviteType = tvChangeInviteType;
        this.tvHint = tvHint;
    }
}
