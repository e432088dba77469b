/*
 * Declares the binding for the add-device fragment layout, exposing its add-device and invite
 * buttons as final fields.
 */
package com.syvazo.carego.module_device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;

public abstract class DeviceFragmentAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LocalCustomButton inviteButton;

  @NonNull
  public final LocalCustomButton addDeviceButton;

  /**
   * The add-device button is the first view argument and the invite button the second, so
   * implementations pass them in that order.
   */
  protected DeviceFragmentAddDeviceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LocalCustomButton addDeviceButton, LocalCustomButton inviteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceButton = addDeviceButton;
    this.inviteButton = inviteButton;
  }
}
