/*
 * Abstract binding for a feature intro page that holds four views as final public fields, assigned
 * once in the constructor from the generated subclass's slots 1 to 4.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * One feature intro page: picture, title, description and the start button.
 */
public abstract class MainLayoutShowFeatureBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView title;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView description;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalCustomButton button;

    /**
     * Parameter order follows the subclass's casts of bindings[1] to bindings[4]; title and
     * description share a type, so swapping them would still compile and bind the wrong views.
     */
    protected MainLayoutShowFeatureBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , com.syvazo.carego.module_base.widget.LocalTextView title
        , com.syvazo.carego.module_base.widget.LocalTextView description
        , com.syvazo.carego.module_base.widget.LocalCustomButton button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.button = button;
    }
}
