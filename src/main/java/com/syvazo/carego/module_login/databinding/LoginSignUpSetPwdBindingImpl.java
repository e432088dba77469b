/*
 * Creates the set-password binding. mapBindings collects the root LinearLayout and three id-mapped
 * views into a four-slot array, and the private constructor casts slots 1 to 3 into etPwd, etRePwd
 * and btnNext. invalidateAll then schedules a first pass. No variables or observed fields exist,
 * so that pass only resets mDirtyFlags.
 */
package com.syvazo.carego.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.MyPasswordEditText;
import com.syvazo.carego.module_login.R;

public class LoginSignUpSetPwdBindingImpl extends LoginSignUpSetPwdBinding {

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1L reads as pending until executeBindings resets it.
   */
  private long mDirtyFlags = -1L;

  @Nullable
  private static final IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS =
      new SparseIntArray();
  static {
    // Each value is the array slot the constructor casts; slot 0 is kept for the root.
    VIEWS_WITH_IDS.put(R.id.et_pwd, 1);
    VIEWS_WITH_IDS.put(R.id.et_re_pwd, 2);
    VIEWS_WITH_IDS.put(R.id.btn_next, 3);
  }

  public LoginSignUpSetPwdBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the root plus slots 1 to 3, one more than the highest slot here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private LoginSignUpSetPwdBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (MyPasswordEditText) bindings[1],
        (EditText) bindings[2],
        (LocalCustomButton) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout tag used to find the root; setRootTag then stores this binding on that
    // view.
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
