/*
 * Holds typed references to the five views of the full-screen SOS page, in the order ignore link,
 * device name, hint, shimmer and slide control. The shimmer is typed only as a plain View, while
 * the slide control keeps its own widget type. The concrete subclass supplies all five, and the
 * constructor stores them as passed.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Full-screen SOS page: ignore link, device name, hint, shimmer and the slide control.
 */
public abstract class MainFragmentSosBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvIgnore;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvDeviceName;
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.view.View shimmerView;
    @NonNull
    public final com.syvazo.carego.module_base.widget.SlideTriggerView2 slideView;

    protected MainFragmentSosBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalTextView tvIgnore
        , com.syvazo.carego.module_base.widget.LocalTextView tvDeviceName
        , android.widget.TextView tvHint
        , android.view.View shimmerView
        , com.syvazo.carego.module_base.widget.SlideTriggerView2 slideView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvIgnore = tvIgnore;
        this.tvDeviceName = tvDeviceName;
        this.tvHint = tvHint;
        this.shimmerView = shimmerView;
        this.slideView = slideView;
    }
}
