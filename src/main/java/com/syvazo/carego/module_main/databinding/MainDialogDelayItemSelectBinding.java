/*
 * Declares the delay selection dialog's view fields: cancel and done text views, a centre View and
 * two WheelView fields, wvMin and wvSecond. The Impl subclass passes them in through the
 * constructor after finding them in the inflated layout.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainDialogDelayItemSelectBinding extends ViewDataBinding {
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvCancel;
    @NonNull
    public final com.syvazo.carego.module_base.widget.LocalTextView tvDone;
    @NonNull
    public final View vCenter;
    @NonNull
    public final com.syvazo.carego.module_main.widget.WheelView wvMin;
    @NonNull
    public final com.syvazo.carego.module_main.widget.WheelView wvSecond;


    protected MainDialogDelayItemSelectBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.syvazo.carego.module_base.widget.LocalTextView tvCancel
        , com.syvazo.carego.module_base.widget.LocalTextView tvDone
        , View vCenter
        , com.syvazo.carego.module_main.widget.WheelView wvMin
        , com.syvazo.carego.module_main.widget.WheelView wvSecond
        ) {
        // The parent constructor has to run before the fields are set; the fields are final, so
        // the dialog's views are fixed for the life of this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvDone = tvDone;
        this.vCenter = vCenter;
        this.wvMin = wvMin;
        this.wvSecond = wvSecond;
    }
}
