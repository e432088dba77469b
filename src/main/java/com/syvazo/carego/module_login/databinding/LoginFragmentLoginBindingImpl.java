/*
 * Binds the login layout. mapBindings finds the root and nine views with ids and puts them in a
 * ten-slot array, and the constructor passes them to the base class's fields. The layout has no
 * variables or observed fields, so a rebind only clears the dirty flag. The flag serves only
 * hasPendingBindings.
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
import com.syvazo.carego.module_base.widget.MyPasswordEditText;
import com.syvazo.carego.module_login.R;

public class LoginFragmentLoginBindingImpl extends LoginFragmentLoginBinding {

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1 sets every bit, so bindings count as pending until the first executeBindings. invalidateAll
   * then uses only bit 1.
   */
  private long mDirtyFlags = -1L;

  @Nullable
  private static final IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS =
      new SparseIntArray();
  static {
    // Each id maps to its slot in the bindings array. Slot 0 is the root, which needs no entry,
    // and the constructor's casts read these same numbers.
    VIEWS_WITH_IDS.put(R.id.tv_forget_password, 1);
    VIEWS_WITH_IDS.put(R.id.iv_password_toggle, 2);
    VIEWS_WITH_IDS.put(R.id.et_account, 3);
    VIEWS_WITH_IDS.put(R.id.root_layout, 4);
    VIEWS_WITH_IDS.put(R.id.et_password, 5);
    VIEWS_WITH_IDS.put(R.id.tv_register, 6);
    VIEWS_WITH_IDS.put(R.id.btn_login, 7);
    VIEWS_WITH_IDS.put(R.id.btn_register, 8);
    VIEWS_WITH_IDS.put(R.id.tv_title, 9);
  }

  public LoginFragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 is the slot count: the root plus the nine ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
  }

  private LoginFragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 is the number of observed local fields. The casts follow the slot numbers, so changing
    // one means changing the other.
    super(bindingComponent, root, 0,
        (LocalCustomButton) bindings[7],
        (LocalCustomButton) bindings[8],
        (MyPasswordEditText) bindings[5],
        (LocalEditText) bindings[3],
        (ImageView) bindings[2],
        (LinearLayout) bindings[4],
        (LocalTextView) bindings[1],
        (LocalTextView) bindings[6],
        (LocalTextView) bindings[9]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the root's tag makes way for setRootTag, which stores this binding on the view so
    // it can be found from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty and queues the first executeBindings.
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
      // Any nonzero flag, including the starting -1, means a rebind is pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is accepted and ignored, since nothing in the layout reads one.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to apply, so clearing the flag is the whole rebind.
      mDirtyFlags = 0;
    }
  }
}
