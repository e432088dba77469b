/*
 * Binds a layout whose root view is itself the title text. mapBindings returns a one-slot array,
 * and the constructor passes slot 0, cast to LocalTextView, as tvTitle, so no separate root field
 * exists. invalidateAll then queues a pass. Since no variable or observed field is declared, that
 * pass only resets mDirtyFlags.
 */
package com.syvazo.carego.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_base.widget.LocalTextView;

public class LoginItemAreCodeTitleBindingImpl extends LoginItemAreCodeTitleBinding {

  private long mDirtyFlags = -1L;

  @Nullable
  private static final IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  public LoginItemAreCodeTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // With VIEWS_WITH_IDS null, only the root is collected, so size 1 suffices.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
  }

  private LoginItemAreCodeTitleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LocalTextView) bindings[0]);
    // The layout tag is cleared on tvTitle because it is the root; setRootTag then records this
    // binding on that same view.
    this.tvTitle.setTag(null);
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
    return true;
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
