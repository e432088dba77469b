/*
 * Keeps a button and a text view of one layout as public final fields, assigned once in the
 * constructor after the superclass gets the root and the observed-field count.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class MainFragmentAddProtectorSuccessBinding extends ViewDataBinding {
    @NonNull
    public final LocalCustomButton confirmButton;

    @NonNull
    public final LocalTextView hintText;

    /**
     * Both views must be non-null, matching the annotations on the fields.
     */
    protected MainFragmentAddProtectorSuccessBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LocalCustomButton confirmButton, LocalTextView hintText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.hintText = hintText;
    }
}
