/*
 * Holds final references to the IndexView and the TextView of the index layout, set once by the
 * constructor from views the implementation subclass has found. The int argument goes to
 * ViewDataBinding as its observable-field count.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_login.widget.areacode.IndexView;

/**
 * Binding for the area-code letter index and the letter shown while touching it.
 */
public abstract class LoginLayoutIndexBinding extends ViewDataBinding {

  @NonNull
  public final IndexView indexView;

  @NonNull
  public final TextView tvIndex;

  protected LoginLayoutIndexBinding(DataBindingComponent component, View view, int i,
      IndexView indexView,
      TextView tvIndex) {
    super(component, view, i);
    this.indexView = indexView;
    this.tvIndex = tvIndex;
  }
}
