/*
 * Binds a layout by having mapBindings gather the root LinearLayout plus four id-mapped views into
 * a five-slot array. The four views are handed to the superclass fields and the root stays
 * private. There are no variables, so rebinding only resets the dirty flags.
 */
package com.syvazo.carego.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalEditText;
import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_login.R;

public class LoginFragmentForgetPwdInputAccountBindingImpl extends LoginFragmentForgetPwdInputAccountBinding {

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
    // Slot numbers by id are: et_email 1, tv_area_code 2, iv_select_area_code 3, btn_next 4. Slot
    // 0 is the root, so mapBindings is given a size of 5 below.
    VIEWS_WITH_IDS.put(R.id.et_email, 1);
    VIEWS_WITH_IDS.put(R.id.tv_area_code, 2);
    VIEWS_WITH_IDS.put(R.id.iv_select_area_code, 3);
    VIEWS_WITH_IDS.put(R.id.btn_next, 4);
  }

  public LoginFragmentForgetPwdInputAccountBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private LoginFragmentForgetPwdInputAccountBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Reorders the slots into the superclass parameter order: btnNext comes from slot 4, etEmail
    // from slot 1, ivSelectAreaCode from slot 3 and tvAreaCode from slot 2. Any mismatch with the
    // table above breaks a cast or assigns the wrong view.
    super(bindingComponent, root, 0, (LocalCustomButton) bindings[4], (LocalEditText) bindings[1], (ImageView) bindings[3], (LocalTextView) bindings[2]);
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
