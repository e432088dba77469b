/*
 * Binds a layout by having mapBindings gather the root LinearLayout and the iv_close view into a
 * two-slot array. The close view becomes ivClose and the root stays private. There are no
 * variables, so rebinding only resets the dirty flags.
 */
package com.syvazo.carego.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.syvazo.carego.module_login.R;


public class LoginDialogSelectThirdPartyLoginBindingImpl extends LoginDialogSelectThirdPartyLoginBinding {

  // Views -- Start
  @NonNull
  private final LinearLayout rootLayout;
  // Views -- End

  private long mDirtyFlags = -1L;

  @Nullable
  private static final IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS =
      new SparseIntArray();
  static {
    // Slot 1 is reserved for iv_close and slot 0 is the root, which is why mapBindings is given a
    // size of 2 below.
    VIEWS_WITH_IDS.put(R.id.iv_close, 1);
  }

  public LoginDialogSelectThirdPartyLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private LoginDialogSelectThirdPartyLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[1] is the close icon and bindings[0] is the root. Swapping these indexes would make
    // the casts throw ClassCastException.
    super(bindingComponent, root, 0, (ImageView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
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
