/*
 * Declares the webview screen's fields: the binding of an included fragment layout and a
 * LocalScrollTitleBar. The constructor stores both and registers the included binding as a child
 * of this one.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainActivityWebviewBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_main.databinding.MainFragmentWebviewBinding fragmentWebview;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalScrollTitleBar toolbar;


    protected MainActivityWebviewBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_main.databinding.MainFragmentWebviewBinding fragmentWebview
        , com.syvazo.carego.module_base.widget.LocalScrollTitleBar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentWebview = fragmentWebview;
        // Must come after the field is assigned because it reads this.fragmentWebview; it links
        // the child so that rebind requests from the included binding go through this binding.
        setContainedBinding(this.fragmentWebview);
        this.toolbar = toolbar;
    }
}
