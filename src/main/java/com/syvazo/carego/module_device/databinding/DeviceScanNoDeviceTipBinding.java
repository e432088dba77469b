/*
 * Abstract binding base for the no-device tip layout. It keeps the tipText view handed in by the
 * subclass constructor and a bindable click listener field that the subclass writes and reads when
 * binding.
 */
package com.syvazo.carego.module_device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class DeviceScanNoDeviceTipBinding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener mClickListener;
    @NonNull
    public final LocalTextView tipText;
    protected DeviceScanNoDeviceTipBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                           LocalTextView tipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipText = tipText;
    }
}
