/*
 * Declares the views of a history event row, an ImageView icon and three LocalTextView texts, plus
 * two protected listener variables for subclasses to store. All the views are public final and
 * assigned once by the constructor.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MainHistoryEventItemBinding extends ViewDataBinding {

// variables
@Bindable
protected View.OnClickListener clickListener;
@Bindable
protected View.OnClickListener longClickListener;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView timeView;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView titleView;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView subtitleView;

    /**
     * Arguments run iconView, titleView, subtitleView, timeView, which differs from the field
     * order above, so callers must pass views in this argument order.
     */
    protected MainHistoryEventItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView, com.syvazo.carego.module_base.widget.LocalTextView titleView, com.syvazo.carego.module_base.widget.LocalTextView subtitleView
        , com.syvazo.carego.module_base.widget.LocalTextView timeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
    }
}
