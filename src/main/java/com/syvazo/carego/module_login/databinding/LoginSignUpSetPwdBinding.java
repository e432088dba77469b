/*
 * Holds final references to the three views of the set-password layout, assigned once by the
 * constructor from views the implementation subclass has located. etPwd uses MyPasswordEditText
 * while etRePwd is a plain EditText. The int constructor argument goes to ViewDataBinding as its
 * observable-field count.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.MyPasswordEditText;

/**
 * Binding for the set-password screen: password, repeated password and next button.
 */
public abstract class LoginSignUpSetPwdBinding extends ViewDataBinding {

  @NonNull
  public final MyPasswordEditText etPwd;

  @NonNull
  public final EditText etRePwd;

  @NonNull
  public final LocalCustomButton btnNext;

  protected LoginSignUpSetPwdBinding(DataBindingComponent component, View view, int i,
      MyPasswordEditText etPwd,
      EditText etRePwd,
      LocalCustomButton btnNext) {
    super(component, view, i);
    this.etPwd = etPwd;
    this.etRePwd = etRePwd;
    this.btnNext = btnNext;
  }
}
