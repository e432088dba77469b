/*
 * Holds the two views of the main screen that other code uses directly. The generated subclass
 * hands them in once, and they stay in public final fields.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Main screen: the fragment container and the toast bar card with its text.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView toastBarCard;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView toastBar;

    /**
     * ActivityMainBindingImpl calls this with a local field count of 0 and the views from slots 1
     * and 2.
     */
    protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView toastBarCard
        , com.syvazo.carego.module_base.widget.LocalTextView toastBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toastBarCard = toastBarCard;
        this.toastBar = toastBar;
    }
}
