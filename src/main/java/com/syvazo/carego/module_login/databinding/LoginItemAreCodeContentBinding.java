/*
 * Holds two final LocalTextView references for one area-code row, assigned once by the constructor
 * from views the implementation subclass has located. The int argument is passed to
 * ViewDataBinding as its observable-field count.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;

/**
 * Binding for one area-code row, with a normal and a selected text.
 */
public abstract class LoginItemAreCodeContentBinding extends ViewDataBinding {

  @NonNull
  public final LocalTextView tvItemTitleNormal;

  @NonNull
  public final LocalTextView tvItemTitleSelected;

  protected LoginItemAreCodeContentBinding(DataBindingComponent component, View view, int i,
      LocalTextView tvItemTitleNormal,
      LocalTextView tvItemTitleSelected) {
    super(component, view, i);
    this.tvItemTitleNormal = tvItemTitleNormal;
    this.tvItemTitleSelected = tvItemTitleSelected;
  }
}
