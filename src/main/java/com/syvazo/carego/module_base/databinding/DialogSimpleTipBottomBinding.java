/*
 * Abstract binding for the bottom tip dialog that exposes its hint text view to callers; the
 * concrete subclass finds that view and passes it in.
 */
package com.syvazo.carego.module_base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout dialog_simple_tip_bottom. The fields are set once by the subclass constructor.
 */
public abstract class DialogSimpleTipBottomBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvDialogHint;

    protected DialogSimpleTipBottomBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , com.syvazo.carego.module_base.widget.LocalTextView tvDialogHint) {
        super(_bindingComponent, _root, _localFieldCount);
        // The field is final and non-null, so it is assigned once here and never replaced.
        this.tvDialogHint = tvDialogHint;
    }
}
