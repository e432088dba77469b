/*
 * Binds the add-device fragment layout by mapping its LinearLayout root and two buttons into a
 * three-slot array during construction. It binds no variables or observable fields. The single
 * dirty bit only records a pending rebind, which executeBindings clears.
 */
package com.syvazo.carego.module_device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_device.R;

public class DeviceFragmentAddDeviceBindingImpl extends DeviceFragmentAddDeviceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // btn_invitation maps to slot 1 and btn_add_device to slot 2, which is why slot 2 is passed
    // first below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_invitation, 1);
    sViewsWithIds.put(R.id.btn_add_device, 2);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public DeviceFragmentAddDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root at 0 and the two buttons at 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds
    ));
  }

  private DeviceFragmentAddDeviceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LocalCustomButton) bindings[2]
        , (LocalCustomButton) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag that let mapping find the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves one rebind pending right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any non-zero flag, including the initial 0x1, means a rebind is still due.
        if (dirtyFlags != 0) {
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
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
}
