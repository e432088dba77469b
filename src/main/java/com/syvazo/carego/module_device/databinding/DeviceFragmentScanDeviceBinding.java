/*
 * Declares the binding for the scan fragment layout: a swipe layout, an included refresh header
 * binding and the device list. The header is registered as a contained binding, so its work runs
 * through this one.
 */
package com.syvazo.carego.module_device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syvazo.carego.module_base.databinding.LayoutRefreshHeaderBinding;

public abstract class DeviceFragmentScanDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LayoutRefreshHeaderBinding headerBinding;

  @NonNull
  public final SwipeToLoadLayout swipeLayout;

  @NonNull
  public final RecyclerView deviceList;

  /**
   * Parameter order is swipe layout, header binding, list, which differs from the field order.
   */
  protected DeviceFragmentScanDeviceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SwipeToLoadLayout swipeLayout,
      LayoutRefreshHeaderBinding headerBinding, RecyclerView deviceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeLayout = swipeLayout;
    this.headerBinding = headerBinding;
    // Makes this binding the header's container, so the header's rebind requests are routed
    // through this binding rather than scheduled alone.
    setContainedBinding(this.headerBinding);
    this.deviceList = deviceList;
  }
}
