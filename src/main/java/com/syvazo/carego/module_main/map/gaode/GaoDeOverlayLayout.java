package com.syvazo.carego.module_main.map.gaode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.syvazo.carego.module_main.map.bean.BaseMapOverlayLayout;
import com.syvazo.carego.module_main.map.bean.IMapInfoView;
import com.syvazo.carego.module_main.map.bean.IMapMarker;
import com.syvazo.carego.module_main.map.bean.IMapPointView;
import com.syvazo.carego.module_main.map.bean.IMarkerCallBack;
import com.syvazo.carego.module_main.map.bean.StickyMarkerView;
import com.syvazo.carego.module_main.utils.DensityUtils;
import com.syvazo.common.util.Logger;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * View group that keeps custom marker views at the projected screen positions of their
 * coordinates. Markers are keyed by UUID and kept in insertion order. setupMap must be called
 * before any camera or marker method.
 */
public class GaoDeOverlayLayout<V extends IMapMarker<IMapPointView, IMapInfoView>> extends BaseMapOverlayLayout {

    protected AMap map;

    protected LinkedHashMap<String, V> markers;
    private IMarkerCallBack markerCallBack;
    /**
     * Screen size is read once at construction and used for every on-screen test.
     */
    private int screenWidth;
    private int screenHeight;

    private void refreshMarker(IMapMarker imapMarker, Point point) {
        imapMarker.refresh(point);
    }

    public GaoDeOverlayLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        markers = new LinkedHashMap<String, V>();
        screenWidth = DensityUtils.getScreenWidth(getContext());
        screenHeight = DensityUtils.getScreenHeight(getContext());
    }

    public void showAllMarkers() {
        Iterator iterator = markers.values().iterator();
        while (iterator.hasNext()) {
            IMapMarker<IMapPointView, IMapInfoView> item = (IMapMarker<IMapPointView, IMapInfoView>) iterator.next();
            item.showWithOutAnim();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The camera moves at once, so markers are repositioned right away rather than only through
     * the camera listener.
     */
    public void scrollCamera(float dx, float dy) {
        map.moveCamera(CameraUpdateFactory.scrollBy(dx, dy));
        refreshAllMarkers();
    }

    public void zoomTo(LatLng latLng, int zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        refreshAllMarkers();
    }

    public void fitBounds(LatLngBounds bounds) {
        // 150 is the padding in pixels kept between the bounds and the map edges.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        refreshAllMarkers();
    }

    /**
     * The off-screen check runs once, only for markers that have an info view, using that view's
     * current width and height.
     */
    public void addMarker(V marker) {
        markers.put(marker.getUUId(), marker);
        if (marker.getPointView() != null) {
            addView(marker.getPointView().getView());
        }
        if (marker.getInfoView() != null) {
            addView(marker.getInfoView().getView());
            Point point = map.getProjection().toScreenLocation(new LatLng(marker.latLng().getLatitude(), marker.latLng().getLongitude()));

            // 如果标记点不在屏幕内，添加粘贴标记
            if (!DensityUtils.isInScreen(point, (int) marker.getInfoView().getView().getWidth(), (int) marker.getInfoView().getView().getHeight(), screenWidth, screenHeight)) {
                LatLng center = map.getCameraPosition().target;
                Point screenCenter = map.getProjection().toScreenLocation(center);
                addOrUpdateStickyMarker(marker, screenCenter, point);
                // Keeps the sticky copy's avatar in step with the info view, but only while a
                // sticky marker exists for this UUID.
                marker.getInfoView().setOnAvatorUpdateListener(new IMapInfoView.OnAvatorUpdateListener() {
                    @Override
                    public void onAvatorUpdate(int position, Bitmap bitmap) {
                        if (mStickyMarkers.get(marker.getUUId()) != null) {
                            ((StickyMarkerView) mStickyMarkers.get(marker.getUUId())).setAvator(bitmap);
                        }
                    }
                });
            }
        }
    }

    /**
     * The sticky marker is removed even when the UUID is not in the marker map.
     */
    public void removeMarker(String UUID) {
        removeStickyMarker(UUID);
        if (!markers.containsKey(UUID)) {
            return;
        }
        removeView(markers.get(UUID).getInfoView().getView());
        // An info-only marker (addInfoMarker) has no point view.
        if (markers.get(UUID).getPointView() != null) {
            removeView(markers.get(UUID).getPointView().getView());
        }
        markers.remove(UUID);
    }

    public void setMarkerCallBack(IMarkerCallBack markerCallBack) {
        this.markerCallBack = markerCallBack;
    }

    public void hideAllMarkers() {
        Iterator iterator = markers.values().iterator();
        while (iterator.hasNext()) {
            IMapMarker<IMapPointView, IMapInfoView> item = (IMapMarker<IMapPointView, IMapInfoView>) iterator.next();
            item.hideWithOutAnim();
        }
    }

    public void setOnCameraMoveListener(AMap.OnCameraChangeListener onCameraChangeListener) {
        map.setOnCameraChangeListener(onCameraChangeListener);
    }

    /**
     * The UUID must be present in markers; a missing id makes get return null and the call fail.
     */
    public void updateMarkerPosition(String UUID) {
        Projection projection = map.getProjection();
        refreshMarker(markers.get(UUID), projection.toScreenLocation(new LatLng(markers.get(UUID).latLng().getLatitude(), markers.get(UUID).latLng().getLongitude())));
    }

    /**
     * For each marker, off screen it gets a sticky marker (only when enabled and its view is an
     * IMapInfoView) and onMarkerOutOfWindow; on screen its sticky marker is removed and
     * onMarkerGetInWindow fires. The callbacks fire on every refresh, not only when the state
     * changes.
     */
    public void refreshAllMarkers() {
        Logger.i("MARKER", "refresh");
        Projection projection = map.getProjection();
        // 获取屏幕中心点
        LatLng centerLatLng = map.getCameraPosition().target;
        Point screenCenter = map.getProjection().toScreenLocation(centerLatLng);
        Iterator iterator = markers.values().iterator();
        while (iterator.hasNext()) {
            IMapMarker<IMapPointView, IMapInfoView> item = (IMapMarker<IMapPointView, IMapInfoView>) iterator.next();
            Point point = projection.toScreenLocation(new LatLng(item.latLng().getLatitude(), item.latLng().getLongitude()));
            if (!DensityUtils.isInScreen(point, (int) item.getView().getWidth(), (int) item.getView().getHeight(), screenWidth, screenHeight)) {
                if (mShowStickyMarker) {
                    View infoView = item.getView();
                    if (infoView != null && infoView instanceof IMapInfoView) {
                        addOrUpdateStickyMarker(item, screenCenter, point);
                    }
                }
                if (markerCallBack != null) {
                    markerCallBack.onMarkerOutOfWindow(item.getUUId(), point);
                }

            } else {
                removeStickyMarker(item.getUUId());
                if (markerCallBack != null) {
                    markerCallBack.onMarkerGetInWindow(item.getUUId(), point);
                }
            }
            refreshMarker(item, projection.toScreenLocation(new LatLng(item.latLng().getLatitude(), item.latLng().getLongitude())));
        }
    }

    public LatLng getCurrentLatLng() {
        // Returns a new LatLng built from the camera target.
        return new LatLng(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
    }

    public IMarkerCallBack getMarkerCallBack() {
        return markerCallBack;
    }

    public int getMarkerSize() {
        return markers.size();
    }

    public LinkedHashMap<String, V> getMarkersList() {
        return markers;
    }

    public void setupMap(AMap map) {
        this.map = map;
    }
}
