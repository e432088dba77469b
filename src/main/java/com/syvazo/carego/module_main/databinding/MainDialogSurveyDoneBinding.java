/*
 * Base binding for a dialog layout that exposes no views; the constructor only passes the
 * component, root and field count to ViewDataBinding.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MainDialogSurveyDoneBinding extends ViewDataBinding {


    protected MainDialogSurveyDoneBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
