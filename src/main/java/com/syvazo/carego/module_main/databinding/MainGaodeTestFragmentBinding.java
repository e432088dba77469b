/*
 * Holds a Button and a FrameLayout map container as public final views for a map test screen, set
 * once by a subclass constructor.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MainGaodeTestFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button currentButton;
    @NonNull
    public final FrameLayout mapContainer;

    /**
     * Arguments are currentButton, then mapContainer; the subclass shown fills them from slots 2
     * and 1, in that order.
     */
    protected MainGaodeTestFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button currentButton, FrameLayout mapContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentButton = currentButton;
        this.mapContainer = mapContainer;
    }
}
