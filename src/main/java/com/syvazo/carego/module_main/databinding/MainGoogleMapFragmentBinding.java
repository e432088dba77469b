/*
 * Exposes one FrameLayout, mapContainer, as a public final view that a subclass constructor
 * assigns.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MainGoogleMapFragmentBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout mapContainer;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the subclass shown passes 0.
     */
    protected MainGoogleMapFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout mapContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapContainer = mapContainer;
    }
}
