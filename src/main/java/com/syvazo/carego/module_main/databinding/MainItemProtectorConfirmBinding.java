/*
 * Exposes a confirm row's button and add text as public fields and declares one bindable confirm
 * listener that the subclass stores and applies. The constructor stores the two views in the order
 * given.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class MainItemProtectorConfirmBinding extends ViewDataBinding {
    @NonNull
    public final LocalCustomButton confirmButton;
    @NonNull
    public final LocalTextView addText;

    /**
     * The implementation attaches this listener to both the confirm button and a surrounding
     * FrameLayout; null clears both.
     */
    @Bindable
    protected OnClickListener confirmClickListener;

    protected MainItemProtectorConfirmBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                              LocalCustomButton confirmButton, LocalTextView addText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.addText = addText;
    }
}
