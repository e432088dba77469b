/*
 * Abstract binding base that holds the layout's one ImageView; a concrete subclass looks up the
 * views and passes the icon up through the protected constructor, together with the framework's
 * own arguments.
 */
package com.syvazo.carego.module_base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout layout_refresh_header. The fields are set once by the subclass constructor.
 */
public abstract class LayoutRefreshHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView refreshIcon;

    protected LayoutRefreshHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView refreshIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshIcon = refreshIcon;
    }
}
