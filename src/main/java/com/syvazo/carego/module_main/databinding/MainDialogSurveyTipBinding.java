/*
 * Keeps references to a button and two text views of one layout as public final fields. The
 * constructor sets them once, after the superclass receives the root and the observed-field count.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class MainDialogSurveyTipBinding extends ViewDataBinding {
    @NonNull
    public final LocalCustomButton acceptButton;

    @NonNull
    public final LocalTextView contentText;

    @NonNull
    public final LocalTextView skipText;

    /**
     * contentText and skipText share a type, so swapping them at a call site would compile and
     * misassign them.
     */
    protected MainDialogSurveyTipBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LocalCustomButton acceptButton, LocalTextView contentText, LocalTextView skipText) {
        super(bindingComponent, root, localFieldCount);
        this.acceptButton = acceptButton;
        this.contentText = contentText;
        this.skipText = skipText;
    }
}
