/*
 * Abstract binding that exposes its MyRv view as rvMain. The Impl fills it from the view whose id
 * is rv_main.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_login.widget.areacode.MyRv;

public abstract class LoginFragmentChooseAreaCodeBinding extends ViewDataBinding {

  @NonNull
  public final MyRv rvMain;

  protected LoginFragmentChooseAreaCodeBinding(DataBindingComponent component, View view, int i,
      MyRv rvMain) {
    super(component, view, i);
    this.rvMain = rvMain;
  }
}
