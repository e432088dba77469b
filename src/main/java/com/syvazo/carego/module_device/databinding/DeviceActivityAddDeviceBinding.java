/*
 * Declares the binding type for the add-device activity layout, exposing its root LinearLayout as
 * container. A subclass supplies that view once the layout has been mapped.
 */
package com.syvazo.carego.module_device.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceActivityAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  protected DeviceActivityAddDeviceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
