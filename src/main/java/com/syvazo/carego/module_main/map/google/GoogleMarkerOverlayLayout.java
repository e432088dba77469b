/*
 * A view layer drawn over a GoogleMap that keeps marker views in step with the camera. Markers are
 * held by UUId in insertion order, and adding one attaches its point and info views as children.
 * Each camera move made through this class calls updateMarkersInWindow, which reprojects every
 * marker and moves it. It also swaps off-screen markers for sticky markers from
 * BaseMapOverlayLayout and tells markerCallBack which markers are out of or inside the window.
 * setupMap must be called before any method that uses mapView.
 */
package com.syvazo.carego.module_main.map.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.syvazo.carego.module_main.map.bean.BaseMapOverlayLayout;
import com.syvazo.carego.module_main.map.bean.IMapInfoView;
import com.syvazo.carego.module_main.map.bean.IMapMarker;
import com.syvazo.carego.module_main.map.bean.IMapPointView;
import com.syvazo.carego.module_main.map.bean.IMarkerCallBack;
import com.syvazo.carego.module_main.map.bean.StickyMarkerView;
import com.syvazo.carego.module_main.utils.DensityUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.LinkedHashMap;

public class GoogleMarkerOverlayLayout<V extends IMapMarker<IMapPointView, IMapInfoView>> extends BaseMapOverlayLayout {

    /**
     * Keyed by getUUId(). A LinkedHashMap, so show, hide and refresh visit markers in the order
     * they were added.
     */
    protected LinkedHashMap<String, V> markers = new LinkedHashMap<>();
    protected GoogleMap mapView;
    private IMarkerCallBack markerCallBack;

    /**
     * Screen size is read once, when the view is built, and every on-screen test uses it; it is
     * never updated afterwards.
     */
    private int screenWidth = DensityUtils.getScreenWidth(getContext());
    private int screenHeight = DensityUtils.getScreenHeight(getContext());


    public GoogleMarkerOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void refreshMarker(IMapMarker mapMarker, Point point) {
        mapMarker.refresh(point);
    }


    public void showAllMarkers() {
        for (V mapMarker : markers.values()) {
            mapMarker.showWithOutAnim();
        }
    }

    /**
     * The two values go to CameraUpdateFactory.scrollBy, so they are pixel distances on x and y,
     * not a coordinate.
     */
    public void moveCameraToLatLng(float gpslatLng, float gpslng) {
        mapView.moveCamera(CameraUpdateFactory.scrollBy(gpslatLng, gpslng));
        updateMarkersInWindow();
    }

    public void addMarker(final V mapMarker) {
        // A marker whose UUId is already present replaces the existing entry.
        markers.put(mapMarker.getUUId(), mapMarker);
        if (mapMarker.getPointView() != null) {
            addView(mapMarker.getPointView().getView());

        }
        if (mapMarker.getInfoView() != null) {
            addView(mapMarker.getInfoView().getView());
            Point point = mapView.getProjection().toScreenLocation(new LatLng(mapMarker.latLng().getLatitude(), mapMarker.latLng().getLongitude()));

            // Tested only at add time: an info view that is already off screen gets a sticky
            // marker at once, placed from the camera target's screen point and the marker's screen
            // point.
            if (!DensityUtils.isInScreen(point, mapMarker.getInfoView().getView().getWidth(), mapMarker.getInfoView().getView().getHeight(), screenWidth, screenHeight)) {
                LatLng cameraTarget = mapView.getCameraPosition().target;

                addOrUpdateStickyMarker(mapMarker, mapView.getProjection().toScreenLocation(cameraTarget), point);
                // Keeps the sticky marker's avatar in step with the info view's. The lookup runs
                // on each update because the sticky marker may have been removed since.
                mapMarker.getInfoView().setOnAvatorUpdateListener(new IMapInfoView.OnAvatorUpdateListener() {
                    @Override
                    public void onAvatorUpdate(int resId, Bitmap avator) {
                        if (mStickyMarkers.get(mapMarker.getUUId()) != null) {
                            ((StickyMarkerView) mStickyMarkers.get(mapMarker.getUUId())).setAvator(avator);
                        }
                    }
                });
            }
        }



    }


    public void moveCameraToLatLngWithZoom(LatLng latLng, int zoom) {
        mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        updateMarkersInWindow();
    }


    public void moveCameraToBounds(LatLngBounds latLngBounds) {
        // Leaves 150 px of padding around the bounds.
        mapView.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 150));
        updateMarkersInWindow();
    }


    public void removeMarker(String markerID) {
        // The sticky marker is removed first, even for an id that has no marker.
        removeStickyMarker(markerID);
        if (!markers.containsKey(markerID)) {
            return;
        }
        // Each view is detached before the entry is dropped, while it can still be reached through
        // the map.
        if (markers.get(markerID).getInfoView() != null) {
            removeView(markers.get(markerID).getInfoView().getView());
        }
        // An info-only marker (addInfoMarker) has no point view.
        if (markers.get(markerID).getPointView() != null) {
            removeView(markers.get(markerID).getPointView().getView());
        }
        markers.remove(markerID);


    }


    public void hideAllMarkers() {
        for (V mapMarker : markers.values()) {
            mapMarker.hideWithOutAnim();
        }
    }


    /**
     * The id must be in markers; an unknown id causes a NullPointerException.
     */
    public void updateMarkerPosition(String markerID) {
        Projection projection = mapView.getProjection();
        refreshMarker(markers.get(markerID), projection.toScreenLocation(new LatLng(markers.get(markerID).latLng().getLatitude(), markers.get(markerID).latLng().getLongitude())));
    }

    /**
     * Example: a marker whose point falls outside the screen for its view size gets a sticky
     * marker and onMarkerOutOfWindow. The sticky marker is added only if mShowStickyMarker is set
     * and the view is an IMapInfoView. Once the marker is back inside, its sticky marker is
     * removed and onMarkerGetInWindow fires. Both callbacks fire on every call, not only on a
     * change.
     */
    public void updateMarkersInWindow() {
        Projection projection = mapView.getProjection();
        Point point = projection.toScreenLocation(mapView.getCameraPosition().target);
        for (V mapMarker : markers.values()) {
            Point markerpoint = projection.toScreenLocation(new LatLng(mapMarker.latLng().getLatitude(), mapMarker.latLng().getLongitude()));

            if (!DensityUtils.isInScreen(markerpoint, mapMarker.getView().getWidth(), mapMarker.getView().getHeight(), screenWidth, screenHeight)) {
                if (mShowStickyMarker) {
                    View view = mapMarker.getView();
                    if (view != null && view instanceof IMapInfoView) {
                        addOrUpdateStickyMarker(mapMarker, point, markerpoint);
                    }

                }
                if (markerCallBack != null) {
                    markerCallBack.onMarkerOutOfWindow(mapMarker.getUUId(), markerpoint);
                }
            } else {
                removeStickyMarker(mapMarker.getUUId());
                if (markerCallBack != null) {
                    markerCallBack.onMarkerGetInWindow(mapMarker.getUUId(), markerpoint);
                }

            }

            // Every marker is moved to its new point, whether it is on screen or not.
            refreshMarker(mapMarker, projection.toScreenLocation(new LatLng(mapMarker.latLng().getLatitude(), mapMarker.latLng().getLongitude())));

        }
    }


    public LatLng getCurrentLatLng() {
        return new LatLng(mapView.getCameraPosition().target.latitude, mapView.getCameraPosition().target.longitude);
    }


    public IMarkerCallBack getMarkerCallBack() {
        return markerCallBack;
    }


    public int getMarkerSize() {
        return markers.size();
    }


    /**
     * Returns the live map, so any change a caller makes to it changes this layout's state.
     */
    public LinkedHashMap<String, V> getMarkersList() {
        return markers;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setMarkerCallBack(IMarkerCallBack markerCallBack) {
        this.markerCallBack = markerCallBack;
    }


    public void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener cameraIdleListener) {
        // Set on the map itself, replacing any earlier listener. updateMarkersInWindow is not
        // called from here.
        mapView.setOnCameraIdleListener(cameraIdleListener);
    }


    public void setOnCameraMoveListener(GoogleMap.OnCameraMoveListener cameraMoveListener) {
        mapView.setOnCameraMoveListener(cameraMoveListener);
    }


    public void setupMap(GoogleMap mGoogleMap) {
        this.mapView = mGoogleMap;
    }


}
