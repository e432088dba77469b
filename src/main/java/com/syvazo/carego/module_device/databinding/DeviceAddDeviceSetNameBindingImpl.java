/*
 * Binds the naming layout: during construction it maps the root and four id'd views into an array
 * and hands the non-root views to the parent constructor. It has no variables or observed fields.
 * Its dirty flag therefore only tracks whether a rebind was requested since the last
 * executeBindings.
 */
package com.syvazo.carego.module_device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalEditText;
import com.syvazo.carego.module_device.R;
import com.syvazo.common.widget.StatusBarView;

public class DeviceAddDeviceSetNameBindingImpl extends DeviceAddDeviceSetNameBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array, leaving slot 0 for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar, 1);
    sViewsWithIds.put(R.id.iv, 2);
    sViewsWithIds.put(R.id.et_name, 3);
    sViewsWithIds.put(R.id.btn_go, 4);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public DeviceAddDeviceSetNameBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 5 covers slot 0 plus the four ids mapped above; a smaller size would leave slots
    // out of range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds
    ));
  }

  private DeviceAddDeviceSetNameBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots go in reverse of their numbering to match the parent's parameter order. bindings[4],
    // the btn_go view, becomes goButton, and bindings[1], status_bar, becomes statusBar.
    super(bindingComponent, root, 0
        , (LocalCustomButton) bindings[4]
        , (LocalEditText) bindings[3]
        , (ImageView) bindings[2]
        , (StatusBarView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag that located the root during mapping.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    // True from construction until executeBindings clears the flag, and again after each
    // invalidateAll.
    synchronized(this) {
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
