/*
 * Declares the binding for a dialog layout with a tip text, a time text and a confirm button, each
 * exposed as a final field so the dialog can set text and click handling directly.
 */
package com.syvazo.carego.module_device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class DeviceDialogDeviceIsBindBinding extends ViewDataBinding {
  @NonNull
  public final LocalTextView timeText;

  @NonNull
  public final LocalCustomButton confirmButton;

  @NonNull
  public final LocalTextView tipText;

  /**
   * Views arrive as button, time text, tip text, which differs from the field order;
   * implementations must follow this order.
   */
  protected DeviceDialogDeviceIsBindBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LocalCustomButton confirmButton, LocalTextView timeText,
      LocalTextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.timeText = timeText;
    this.tipText = tipText;
  }
}
