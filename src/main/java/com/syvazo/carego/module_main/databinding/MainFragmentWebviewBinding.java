/*
 * Exposes the single NestedScrollWebView of a web view screen as a public final field that a
 * subclass constructor sets once.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragmentWebviewBinding extends ViewDataBinding {

    @NonNull
    public final com.syvazo.carego.module_base.widget.NestedScrollWebView webView;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged, and the subclass shown passes 0.
     */
    protected MainFragmentWebviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.NestedScrollWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}
