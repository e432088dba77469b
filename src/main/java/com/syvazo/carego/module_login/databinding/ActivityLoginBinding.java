/*
 * Abstract binding that exposes a single FrameLayout named container as a final field.
 * ActivityLoginBindingImpl supplies that view; there are no bound variables.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  protected ActivityLoginBinding(DataBindingComponent component, View view, int i,
      FrameLayout container) {
    super(component, view, i);
    this.container = container;
  }
}
