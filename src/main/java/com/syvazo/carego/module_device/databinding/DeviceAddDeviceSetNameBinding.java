/*
 * Declares the binding type for a naming screen layout. It holds final references to the status
 * bar, icon, name input and go button, so callers reach these views without lookups.
 */
package com.syvazo.carego.module_device.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalEditText;
import com.syvazo.common.widget.StatusBarView;

public abstract class DeviceAddDeviceSetNameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LocalEditText nameInput;

  @NonNull
  public final LocalCustomButton goButton;

  @NonNull
  public final StatusBarView statusBar;

  /**
   * The parameters come in a different order from the field declarations (button, input, icon,
   * status bar), and subclasses must pass views in this constructor order.
   */
  protected DeviceAddDeviceSetNameBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LocalCustomButton goButton, LocalEditText nameInput, ImageView icon,
      StatusBarView statusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goButton = goButton;
    this.nameInput = nameInput;
    this.icon = icon;
    this.statusBar = statusBar;
  }
}
