/*
 * Typed binding for a layout with no id-mapped children. The constructor just forwards to
 * ViewDataBinding, whose int argument is the observable-field count.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for login_layout_privacy_panel, which maps only its root.
 */
public abstract class LoginLayoutPrivacyPanelBinding extends ViewDataBinding {

  protected LoginLayoutPrivacyPanelBinding(DataBindingComponent component, View view, int i) {
    super(component, view, i);
  }
}
