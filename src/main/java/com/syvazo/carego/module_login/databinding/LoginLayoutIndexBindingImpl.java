/*
 * Creates the index-layout binding. mapBindings collects the FrameLayout root and the two
 * id-mapped children into a three-slot array, and the constructor casts slots 1 and 2 into
 * indexView and tvIndex. invalidateAll then schedules a first pass. No variables or observed
 * fields are declared, so that pass only resets mDirtyFlags and leaves the views unchanged.
 */
package com.syvazo.carego.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.widget.areacode.IndexView;

public class LoginLayoutIndexBindingImpl extends LoginLayoutIndexBinding {

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * -1L keeps hasPendingBindings true before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  @Nullable
  private static final IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS =
      new SparseIntArray();
  static {
    // The slot numbers must agree with the constructor's casts; index_view is read as an IndexView
    // from slot 1.
    VIEWS_WITH_IDS.put(R.id.index_view, 1);
    VIEWS_WITH_IDS.put(R.id.tv_index, 2);
  }

  public LoginLayoutIndexBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private LoginLayoutIndexBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (IndexView) bindings[1], (TextView) bindings[2]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the layout tag used to locate the root; setRootTag then stores this binding on the
    // root view.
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
