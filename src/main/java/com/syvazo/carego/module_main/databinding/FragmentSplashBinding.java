/*
 * Abstract holder for the splash layout with a single TextView, versionText, assigned once in the
 * constructor; a subclass supplies it after mapping the inflated tree.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSplashBinding extends ViewDataBinding {
    @NonNull
    public final TextView versionText;

    protected FragmentSplashBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView versionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.versionText = versionText;
    }
}
