/*
 * Binds a layout by having mapBindings gather the root FrameLayout and the rv_main view into a
 * two-slot array. The MyRv view becomes rvMain and the root stays private. There are no variables,
 * so rebinding only resets the dirty flags.
 */
package com.syvazo.carego.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.widget.areacode.MyRv;

public class LoginFragmentChooseAreaCodeBindingImpl extends LoginFragmentChooseAreaCodeBinding {

  // Views -- Start
  @NonNull
  private final FrameLayout rootLayout;
  // Views -- End

  private long mDirtyFlags = -1L;

  @Nullable
  private static final IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS =
      new SparseIntArray();
  static {
    // Slot 1 is reserved for rv_main and slot 0 is the root, which is why mapBindings is given a
    // size of 2 below.
    VIEWS_WITH_IDS.put(R.id.rv_main, 1);
  }

  public LoginFragmentChooseAreaCodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private LoginFragmentChooseAreaCodeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[1] is the MyRv view and bindings[0] is the FrameLayout root. Swapping these indexes
    // would make the casts throw ClassCastException.
    super(bindingComponent, root, 0, (MyRv) bindings[1]);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind; executeBindings then only clears the flag.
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
