/*
 * Exposes a button, an image and a text view of one layout as public final fields, assigned once
 * in the constructor. The root view and the observed-field count go to the superclass first.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class MainFragmentAddDeviceBinding extends ViewDataBinding {
    @NonNull
    public final LocalCustomButton connectButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LocalTextView hintText;

    /**
     * All three views must be non-null as annotated, because the fields are final and cannot be
     * set later.
     */
    protected MainFragmentAddDeviceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LocalCustomButton connectButton, ImageView iconImage, LocalTextView hintText) {
        super(bindingComponent, root, localFieldCount);
        this.connectButton = connectButton;
        this.iconImage = iconImage;
        this.hintText = hintText;
    }
}
