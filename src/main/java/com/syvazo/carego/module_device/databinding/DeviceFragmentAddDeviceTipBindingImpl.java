/*
 * Binds the tip screen layout: it maps a ConstraintLayout root plus the tip text, animation view
 * and next button into four slots and passes the non-root views to the parent. No variables or
 * observed fields exist. The dirty bit set by invalidateAll only marks a pending rebind that
 * executeBindings clears.
 */
package com.syvazo.carego.module_device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_device.R;

public class DeviceFragmentAddDeviceTipBindingImpl extends DeviceFragmentAddDeviceTipBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // tv_tip1 maps to slot 1, lav to slot 2 and btn_next to slot 3; slot 0 is the root.
    sViewsWithIds.put(R.id.tv_tip1, 1);
    sViewsWithIds.put(R.id.lav, 2);
    sViewsWithIds.put(R.id.btn_next, 3);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public DeviceFragmentAddDeviceTipBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots cover the root and the three ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds
    ));
  }

  private DeviceFragmentAddDeviceTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3 (btn_next) becomes nextButton, slot 2 (lav) becomes animationView and slot 1
    // (tv_tip1) becomes tipText, matching the parent's parameter order.
    super(bindingComponent, root, 0
        , (LocalCustomButton) bindings[3]
        , (LottieAnimationView) bindings[2]
        , (LocalTextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The tag served only to locate the root.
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
    synchronized(this) {
        // Stays true from construction until the first executeBindings.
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
