/*
 * Binds the dialog layout: it maps the ConstraintLayout root and three id'd views into a four-slot
 * array, then passes the non-root views to the parent constructor. No variables or observable
 * fields are bound. Invalidation therefore only sets a single dirty bit, which executeBindings
 * clears without touching any view.
 */
package com.syvazo.carego.module_device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_device.R;

public class DeviceDialogDeviceIsBindBindingImpl extends DeviceDialogDeviceIsBindBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // tv_tip goes to slot 1, tv_time to slot 2 and btn to slot 3; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_tip, 1);
    sViewsWithIds.put(R.id.tv_time, 2);
    sViewsWithIds.put(R.id.btn, 3);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public DeviceDialogDeviceIsBindBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds
    ));
  }

  private DeviceDialogDeviceIsBindBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // With zero observed fields, bindings[3] (btn) becomes confirmButton, bindings[2] (tv_time)
    // becomes timeText and bindings[1] (tv_tip) becomes tipText.
    super(bindingComponent, root, 0
        , (LocalCustomButton) bindings[3]
        , (LocalTextView) bindings[2]
        , (LocalTextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The tag was needed only to find the root during mapping.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings for later rather than running it here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
