/*
 * Abstract binding that exposes four views as final fields for a fragment to wire up: an email
 * field, an area-code text, an area-code selector icon and a next button.
 * LoginFragmentForgetPwdInputAccountBindingImpl supplies them.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalEditText;
import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class LoginFragmentForgetPwdInputAccountBinding extends ViewDataBinding {

  @NonNull
  public final LocalCustomButton btnNext;

  @NonNull
  public final LocalEditText etEmail;

  @NonNull
  public final ImageView ivSelectAreaCode;

  @NonNull
  public final LocalTextView tvAreaCode;

  /**
   * The view parameters come in alphabetical order of field name, not in slot order, so the Impl
   * has to reorder its slots to match.
   */
  protected LoginFragmentForgetPwdInputAccountBinding(DataBindingComponent component, View view,
      int i, LocalCustomButton btnNext, LocalEditText etEmail, ImageView ivSelectAreaCode,
      LocalTextView tvAreaCode) {
    super(component, view, i);
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.ivSelectAreaCode = ivSelectAreaCode;
    this.tvAreaCode = tvAreaCode;
  }
}
