/*
 * Abstract binding for a login form that holds nine views as final fields: two buttons, an account
 * field, a password field, a password toggle icon, the root LinearLayout and three text views.
 * Unlike the other bindings here, the root is a public field, so callers can reach it directly.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalEditText;
import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_base.widget.MyPasswordEditText;

public abstract class LoginFragmentLoginBinding extends ViewDataBinding {

  @NonNull
  public final LocalCustomButton btnLogin;

  @NonNull
  public final LocalCustomButton btnRegister;

  @NonNull
  public final MyPasswordEditText etPassword;

  @NonNull
  public final LocalEditText etAccount;

  @NonNull
  public final ImageView ivPasswordToggle;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LocalTextView tvForgetPassword;

  @NonNull
  public final LocalTextView tvRegister;

  @NonNull
  public final LocalTextView tvTitle;

  /**
   * A subclass must pass the views in exactly this parameter order; each one is stored as given,
   * without checks, in the field at the same position.
   */
  protected LoginFragmentLoginBinding(DataBindingComponent component, View view, int i,
      LocalCustomButton btnLogin, LocalCustomButton btnRegister, MyPasswordEditText etPassword,
      LocalEditText etAccount, ImageView ivPasswordToggle, LinearLayout rootLayout,
      LocalTextView tvForgetPassword, LocalTextView tvRegister, LocalTextView tvTitle) {
    super(component, view, i);
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.etPassword = etPassword;
    this.etAccount = etAccount;
    this.ivPasswordToggle = ivPasswordToggle;
    this.rootLayout = rootLayout;
    this.tvForgetPassword = tvForgetPassword;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
  }
}
