/*
 * Holds the three views of a map screen, each public final and assigned once by a subclass
 * constructor: the root FrameLayout, a MapView and a GaoDePulseOverlayLayout.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.syvazo.carego.module_main.map.gaode.GaoDePulseOverlayLayout;

public abstract class MainGaodeMapFragmentBinding extends ViewDataBinding {

    @NonNull
    public final GaoDePulseOverlayLayout overlayLayout;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * The argument order is overlayLayout, rootLayout, mapView, which differs from the field
     * order, so a subclass must pass its views in this order.
     */
    protected MainGaodeMapFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , GaoDePulseOverlayLayout overlayLayout, FrameLayout rootLayout, MapView mapView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayLayout = overlayLayout;
        this.mapView = mapView;
        this.rootLayout = rootLayout;
    }
}
