/*
 * Abstract binding for a language row: two final text-view fields fixed at construction, plus a
 * bindable click-listener field for a subclass to fill.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Language row: the plain and the selected language text, and the bindable click listener.
 */
public abstract class MainItemLanguageSettingBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvLanguage;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvSelected;
    /**
     * Protected and with no setter in this class, so only a subclass can assign it; it stays null
     * until then.
     */
    @androidx.databinding.Bindable
    protected View.OnClickListener mClickListener;

    protected MainItemLanguageSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalTextView tvLanguage
        , com.syvazo.carego.module_base.widget.LocalTextView tvSelected
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLanguage = tvLanguage;
        this.tvSelected = tvSelected;
    }
}
