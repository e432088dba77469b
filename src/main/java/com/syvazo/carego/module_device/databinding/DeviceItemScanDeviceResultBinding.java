/*
 * Declares the binding for one scan result item in the list. It exposes an icon, an avatar, a
 * status icon and the name and address texts as final fields, plus a bindable click listener.
 */
package com.syvazo.carego.module_device.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DeviceItemScanDeviceResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LocalTextView nameText;

  @NonNull
  public final LocalTextView addressText;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The five views arrive in the same order as the fields are declared, unlike the other bindings
   * in this module.
   */
  protected DeviceItemScanDeviceResultBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, CircleImageView avatar, ImageView statusIcon,
      LocalTextView nameText, LocalTextView addressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.avatar = avatar;
    this.statusIcon = statusIcon;
    this.nameText = nameText;
    this.addressText = addressText;
  }
}
