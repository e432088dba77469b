/*
 * Abstract binding that exposes only the close ImageView, ivClose. The Impl fills it from the view
 * whose id is iv_close.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LoginDialogSelectThirdPartyLoginBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivClose;

  protected LoginDialogSelectThirdPartyLoginBinding(DataBindingComponent component, View view,
      int i, ImageView ivClose) {
    super(component, view, i);
    this.ivClose = ivClose;
  }
}
