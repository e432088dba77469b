/*
 * Holds final references to three views of the sign-up name layout, set once by the constructor
 * from views the implementation subclass has located. The int argument is forwarded to
 * ViewDataBinding as its count of observable fields, and no other behaviour is added.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalEditText;

/**
 * Binding for the sign-up name screen: avatar, name input and go button.
 */
public abstract class LoginSignUpSetNameBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LocalEditText etName;

  @NonNull
  public final LocalCustomButton btnGo;

  protected LoginSignUpSetNameBinding(DataBindingComponent component, View view, int i,
      ImageView ivIcon,
      LocalEditText etName,
      LocalCustomButton btnGo) {
    super(component, view, i);
    this.ivIcon = ivIcon;
    this.etName = etName;
    this.btnGo = btnGo;
  }
}
