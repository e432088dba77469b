/*
 * Binds the scan fragment layout, which includes a refresh header layout inside its swipe layout.
 * The header binding is observed as local field 0, and invalidation, pending checks, lifecycle
 * owner and execution all reach both this binding and the header. Flag bit 0x1 records a header
 * change and bit 0x2 a full invalidation; executeBindings clears both and then runs the header's
 * pending bindings.
 */
package com.syvazo.carego.module_device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syvazo.carego.module_base.databinding.LayoutRefreshHeaderBinding;
import com.syvazo.carego.module_device.BR;
import com.syvazo.carego.module_device.R;

public class DeviceFragmentScanDeviceBindingImpl extends DeviceFragmentScanDeviceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Four slots: 0 root, 1 swipe layout, 2 included header, 3 list.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The view in slot 1 includes layout_refresh_header, whose binding is stored in slot 2.
    sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_header"},
            new int[] {2},
            new int[] {R.layout.layout_refresh_header});
    sViewsWithIds = new SparseIntArray();
    // swipe_target has no binding expression, only an id, so it is found by id and placed in slot
    // 3.
    sViewsWithIds.put(R.id.swipe_target, 3);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public DeviceFragmentScanDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds
    ));
  }

  private DeviceFragmentScanDeviceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the observed field count, which reserves local field 0 for the header binding.
    super(bindingComponent, root, 1
        , (SwipeToLoadLayout) bindings[1]
        , (LayoutRefreshHeaderBinding) bindings[2]
        , (RecyclerView) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The swipe layout also carried a lookup tag because it holds the include, so it is cleared
    // like the root's.
    this.swipeLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-invalidation bit, 0x2, leaving 0x1 for header changes.
        dirtyFlags = 0x2L;
    }
    // The header is invalidated too, so a full invalidation reaches the included layout as well.
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // The header's own pending work also counts, so this can be true while this binding's flags
    // are zero.
    if (headerBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the header observes the same lifecycle.
    headerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the header binding; any other id causes no change.
    switch (localFieldId) {
      case 0 :
        return onHeaderChanged((LayoutRefreshHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onHeaderChanged(LayoutRefreshHeaderBinding Header, int fieldId) {
    // Only a whole-object change of the header sets bit 0x1 and returns true to request a rebind;
    // a change to a single field of the header is ignored.
    if (fieldId == BR._all) {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // Runs the header's pending bindings after this binding's flags are cleared.
    executeBindingsOn(headerBinding);
  }
}
