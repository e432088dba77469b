package com.syvazo.carego.module_login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;

/**
 * Binding for an area-code section title; the title view is the root.
 */
public abstract class LoginItemAreCodeTitleBinding extends ViewDataBinding {

  @NonNull
  public final LocalTextView tvTitle;

  protected LoginItemAreCodeTitleBinding(DataBindingComponent component, View view, int i,
      LocalTextView tvTitle) {
    super(component, view, i);
    this.tvTitle = tvTitle;
  }
}
