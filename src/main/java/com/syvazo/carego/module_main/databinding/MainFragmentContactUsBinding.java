/*
 * Holds final, non-null references to a send button and a scrolling text input. The subclass
 * constructor sets them once.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalScrollEditText;

public abstract class MainFragmentContactUsBinding extends ViewDataBinding {
    @NonNull
    public final LocalCustomButton sendButton;
    @NonNull
    public final LocalScrollEditText contentEdit;

    /**
     * The button comes first and the edit field second. A subclass must pass them in that order.
     */
    protected MainFragmentContactUsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LocalCustomButton sendButton, LocalScrollEditText contentEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sendButton = sendButton;
        this.contentEdit = contentEdit;
    }
}
