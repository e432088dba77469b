/*
 * Holds typed references to the six views of the privacy dialog layout, so callers use them
 * directly instead of looking them up. The subclass finds the views and passes them to the
 * constructor. The int passed on to ViewDataBinding is the number of observed local fields.
 */
package com.syvazo.carego.module_login.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCheckBox;
import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;

/**
 * Binding for the privacy and service-agreement dialogs: the page, an optional close icon and the accept panel.
 */
public abstract class LoginFragmentPrivacyBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivAppbarClose;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout flBottomPanel;

  @NonNull
  public final LocalCheckBox cbAccept;

  @NonNull
  public final LocalCustomButton btnAccept;

  @NonNull
  public final LocalTextView tvDoNotAccept;

  /**
   * The arguments arrive in this order from the subclass's casts. Swapping two of the same type
   * would bind the wrong view to a field with no error.
   */
  protected LoginFragmentPrivacyBinding(DataBindingComponent component, View view, int i,
      ImageView ivAppbarClose,
      WebView webView,
      FrameLayout flBottomPanel,
      LocalCheckBox cbAccept,
      LocalCustomButton btnAccept,
      LocalTextView tvDoNotAccept) {
    super(component, view, i);
    this.ivAppbarClose = ivAppbarClose;
    this.webView = webView;
    this.flBottomPanel = flBottomPanel;
    this.cbAccept = cbAccept;
    this.btnAccept = btnAccept;
    this.tvDoNotAccept = tvDoNotAccept;
  }
}
