/*
 * Holds typed, final references to the five views of the shared single-field settings layout. Each
 * is assigned once by the constructor from views the implementation subclass has already located.
 * Nothing is added beyond ViewDataBinding.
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

/**
 * Binding for the one-field account settings screens (name, email, phone).
 */
public abstract class LoginFragmentSettingCommonBinding extends ViewDataBinding {

  @NonNull
  public final LocalTextView tvAreaCode;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LocalEditText etInput;

  @NonNull
  public final ImageView ivInputIcon;

  @NonNull
  public final LocalCustomButton btnNext;

  /**
   * The int goes straight to ViewDataBinding as its number of observable fields; the subclass
   * passes 0.
   */
  protected LoginFragmentSettingCommonBinding(DataBindingComponent component, View view, int i,
      LocalTextView tvAreaCode,
      ImageView ivArrow,
      LocalEditText etInput,
      ImageView ivInputIcon,
      LocalCustomButton btnNext) {
    super(component, view, i);
    this.tvAreaCode = tvAreaCode;
    this.ivArrow = ivArrow;
    this.etInput = etInput;
    this.ivInputIcon = ivInputIcon;
    this.btnNext = btnNext;
  }
}
