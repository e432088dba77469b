/*
 * Holds final, non-null references to the four views of one layout: a LocalCustomButton, an
 * ImageView and two LocalTextView fields. A subclass finds the views and passes them to the
 * constructor once, and the fields cannot change after that.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class MainFragmentAddProtectorTipBinding extends ViewDataBinding {
    @NonNull
    public final LocalCustomButton btnNext;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LocalTextView descriptionText;
    @NonNull
    public final LocalTextView quitText;

    /**
     * Each view is stored in the field of the same name. _localFieldCount goes straight to
     * ViewDataBinding, and MainFragmentAddProtectorTipBindingImpl passes 0 for it. A caller that
     * swaps the two LocalTextView arguments still compiles, so the argument order must match
     * exactly.
     */
    protected MainFragmentAddProtectorTipBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LocalCustomButton btnNext, ImageView icon, LocalTextView descriptionText, LocalTextView quitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.icon = icon;
        this.descriptionText = descriptionText;
        this.quitText = quitText;
    }
}
