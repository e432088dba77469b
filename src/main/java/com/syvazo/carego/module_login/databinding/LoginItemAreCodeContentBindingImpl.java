/*
 * Creates the area-code row binding. mapBindings fills a three-slot array from the inflated root,
 * the constructor casts slots 1 and 2 into the two text fields and keeps the FrameLayout root, and
 * invalidateAll schedules a first pass. setVariable is the one place a value reaches a view, by
 * attaching a click listener to the root. The pass itself only resets mDirtyFlags.
 */
package com.syvazo.carego.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_login.R;

public class LoginItemAreCodeContentBindingImpl extends LoginItemAreCodeContentBinding {

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  @Nullable
  private static final IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS =
      new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.tv_item_title_normal, 1);
    VIEWS_WITH_IDS.put(R.id.tv_item_title_selected, 2);
  }

  public LoginItemAreCodeContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 covers the root at slot 0 and the two texts at slots 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private LoginItemAreCodeContentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LocalTextView) bindings[1], (LocalTextView) bindings[2]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the layout tag used to find the root before setRootTag records this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The row's root takes the adapter's click listener (bound as android:onClick="@{onClick}").
    if (variableId == com.syvazo.common.BR.onClick) {
      // Applied at once rather than through mDirtyFlags, so no rebind is requested. A null value
      // removes the listener, and a value of another type throws ClassCastException.
      mboundView0.setOnClickListener((View.OnClickListener) variable);
      return true;
    }
    // Any other id returns false, telling the caller this layout has no such variable.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
