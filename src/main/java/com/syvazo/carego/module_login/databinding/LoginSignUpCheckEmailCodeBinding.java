/*
 * Holds final references to six views of the verification-code layout, each assigned once by the
 * constructor from views the implementation subclass has found. Fragment code can then use them
 * without id lookups. Nothing here reacts to input; ViewDataBinding supplies the rebind machinery.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;

/**
 * Binding for the verification-code screen: tip, code input, clear icon, countdown, resend icon and next button.
 */
public abstract class LoginSignUpCheckEmailCodeBinding extends ViewDataBinding {

  @NonNull
  public final LocalTextView tvTip;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivInputDel;

  /**
   * A plain TextView, while tvTip is a LocalTextView.
   */
  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final LocalCustomButton btnNext;

  /**
   * The int is passed through to ViewDataBinding as its observable-field count; the subclass
   * passes 0.
   */
  protected LoginSignUpCheckEmailCodeBinding(DataBindingComponent component, View view, int i,
      LocalTextView tvTip,
      EditText etCode,
      ImageView ivInputDel,
      TextView tvTime,
      ImageView ivResend,
      LocalCustomButton btnNext) {
    super(component, view, i);
    this.tvTip = tvTip;
    this.etCode = etCode;
    this.ivInputDel = ivInputDel;
    this.tvTime = tvTime;
    this.ivResend = ivResend;
    this.btnNext = btnNext;
  }
}
