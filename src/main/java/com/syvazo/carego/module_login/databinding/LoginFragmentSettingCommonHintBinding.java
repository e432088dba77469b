/*
 * Typed binding for a layout with no id-mapped children. The constructor forwards to
 * ViewDataBinding, whose int argument counts observable fields.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for login_fragment_setting_common_hint, which maps only its root.
 */
public abstract class LoginFragmentSettingCommonHintBinding extends ViewDataBinding {

  protected LoginFragmentSettingCommonHintBinding(DataBindingComponent component, View view, int i) {
    super(component, view, i);
  }
}
