/*
 * Gives fragment code typed access to the password-change layout's views, so it reads fields
 * instead of looking views up by id. Every field is final and is set once by the constructor, from
 * views the implementation subclass has already located. The base ViewDataBinding supplies rebind
 * scheduling, and this class adds no logic of its own.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.MyPasswordEditText;

/**
 * Binding for the change or set password screen: old, new and single password rows, confirm field and button.
 */
public abstract class LoginFragmentSetNewPasswordBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llOldPassword;

  @NonNull
  public final MyPasswordEditText etOldPassword;

  @NonNull
  public final LinearLayout llNewPassword;

  /**
   * A plain EditText, while the old and single password inputs use MyPasswordEditText.
   */
  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final MyPasswordEditText etPassword;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final LocalCustomButton btnConfirm;

  /**
   * The int is handed unchanged to ViewDataBinding as its count of observable fields; the subclass
   * passes 0, since nothing here is observed.
   */
  protected LoginFragmentSetNewPasswordBinding(DataBindingComponent component, View view, int i,
      LinearLayout llOldPassword,
      MyPasswordEditText etOldPassword,
      LinearLayout llNewPassword,
      EditText etNewPassword,
      LinearLayout llPassword,
      MyPasswordEditText etPassword,
      EditText etConfirmPassword,
      LocalCustomButton btnConfirm) {
    super(component, view, i);
    this.llOldPassword = llOldPassword;
    this.etOldPassword = etOldPassword;
    this.llNewPassword = llNewPassword;
    this.etNewPassword = etNewPassword;
    this.llPassword = llPassword;
    this.etPassword = etPassword;
    this.etConfirmPassword = etConfirmPassword;
    this.btnConfirm = btnConfirm;
  }
}
