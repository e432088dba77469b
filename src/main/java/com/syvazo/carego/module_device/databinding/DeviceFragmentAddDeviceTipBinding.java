/*
 * Declares the binding for a tip screen layout that shows a Lottie animation, a tip text and a
 * next button, each held as a final field for the hosting fragment.
 */
package com.syvazo.carego.module_device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class DeviceFragmentAddDeviceTipBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LocalTextView tipText;

  @NonNull
  public final LocalCustomButton nextButton;

  /**
   * The parameter order is next button, animation, tip text, which differs from the field
   * declarations; subclasses must pass views in this order.
   */
  protected DeviceFragmentAddDeviceTipBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LocalCustomButton nextButton, LottieAnimationView animationView,
      LocalTextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.animationView = animationView;
    this.tipText = tipText;
  }
}
