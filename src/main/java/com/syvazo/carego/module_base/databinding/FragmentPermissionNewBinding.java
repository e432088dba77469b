/*
 * Abstract binding for the new permission page that exposes an icon image, a content text and an
 * action button as public final fields, set by the concrete subclass through the constructor.
 */
package com.syvazo.carego.module_base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout fragment_permission_new. The fields are set once by the subclass constructor.
 */
public abstract class FragmentPermissionNewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.Button actionButton;

    /**
     * The three views must be passed in icon, text, button order to land in the right fields.
     */
    protected FragmentPermissionNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView iconImage
            , android.widget.TextView contentText
            , android.widget.Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.contentText = contentText;
        this.actionButton = actionButton;
    }
}
