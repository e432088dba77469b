/*
 * Hosts an AMap MapView and exposes map operations to GaoDeMapProvider. Work is split between the
 * AMap itself (native markers, polylines, screenshots, camera state and clear) and
 * GaoDePulseOverlayLayout, which keeps the view-based markers keyed by id and repositions them as
 * the camera moves. onCreateView inflates the layout, forwards onCreate to the MapView and then
 * runs initMap, which hands the AMap to the overlay and wires camera changes to a marker refresh.
 * Almost every other method reads map or overlayLayout, so it works only after the view exists;
 * updateMyLocation instead returns early while overlayLayout is null. The remaining lifecycle
 * callbacks are forwarded to the MapView.
 */
package com.syvazo.carego.module_main.map.gaode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.map.bean.IMapInfoView;
import com.syvazo.carego.module_main.map.bean.IMapListener;
import com.syvazo.carego.module_main.map.bean.IMapMarker;
import com.syvazo.carego.module_main.map.bean.IMapPointView;
import com.syvazo.carego.module_main.map.bean.IMarkClickListener;
import com.syvazo.carego.module_main.map.bean.IMarkerCallBack;
import com.syvazo.carego.module_main.map.bean.SnapshotReadyCallBack;
import com.syvazo.carego.module_main.utils.RandomIdGenerator;
import com.syvazo.common.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class GaoDeMapFragment extends Fragment {

    private static final String TAG = "GaoDeMapFragment";

    private FrameLayout mapContainer;
    private GaoDePulseOverlayLayout overlayLayout;
    private MapView mapView;
    /**
     * Set in initMap and null until onCreateView has run, which takeSnapshot checks for.
     */
    private AMap map;

    /**
     * May be set before the view exists. initMap reads it only once per created view, so a
     * listener set after onCreateView gets no onMapReady for the current view.
     */
    private IMapListener mapListener;

    public static GaoDeMapFragment newInstance() {
        return new GaoDeMapFragment();
    }

    /**
     * Runs from onCreateView after mapView.onCreate. The map is fetched from the new MapView each
     * time, so a recreated view's map replaces the one of the view it replaces.
     */
    private void initMap() {
        map = mapView.getMap();
        map.getUiSettings().setZoomControlsEnabled(false);
        overlayLayout.setupMap(map);
        // 添加相机更新监听
        overlayLayout.setOnCameraMoveListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                overlayLayout.refreshAllMarkers();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
        // Fires only after the map and overlay are wired, so the listener can already use the
        // other methods here.
        if (mapListener != null) {
            mapListener.onMapReady();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return map.addMarker(options);
    }

    /**
     * The id comes from RandomIdGenerator, so keep the returned marker to find or remove it later.
     * The marker is registered with the overlay before it is shown without animation.
     */
    public IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(Gps gps) {
        IMapMarker marker = GaodeMarker.newBuilder().setContext(getContext())
                .setId(RandomIdGenerator.generate())
                .setAMap(map)
                .setGps(gps)
                .setShowInfoView(true).build();
        overlayLayout.addMarker(marker);
        marker.showWithOutAnim();
        return marker;
    }

    /**
     * Same as above with a caller-chosen id. An id already in the overlay's map replaces that
     * entry.
     */
    public IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(String id, Gps gps) {
        IMapMarker marker = GaodeMarker.newBuilder().setContext(getContext())
                .setId(id)
                .setAMap(map)
                .setGps(gps)
                .setShowInfoView(true).build();
        overlayLayout.addMarker(marker);
        marker.showWithOutAnim();
        return marker;
    }

    /**
     * The avatar is set on the info view before the overlay adds the marker. This variant uses the
     * animated show() instead of showWithOutAnim().
     */
    public IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(String id, Gps gps, Bitmap bitmap) {
        IMapMarker marker = GaodeMarker.newBuilder().setContext(getContext())
                .setId(id)
                .setAMap(map)
                .setGps(gps)
                .setShowInfoView(true).build();
        ((IMapInfoView) marker.getInfoView()).addAvator(bitmap);
        overlayLayout.addMarker(marker);
        marker.show();
        return marker;
    }

    /**
     * Pans by screen pixels dx and dy, with no animation.
     */
    public void moveCamera(float x, float y) {
        overlayLayout.scrollCamera(x, y);
    }

    public void setStickyMarkerMode(int mode) {
        overlayLayout.setStickyMarkerMode(mode);
    }

    public void setStickyMarkerPadding(int left, int top, int right, int bottom) {
        overlayLayout.setStickyMarkerPadding(left, top, right, bottom);
    }

    public void setMapOnTouchEvent(View.OnTouchListener onTouchListener) {
        overlayLayout.setOnTouchListener(onTouchListener);
    }

    public void zoomToBounds(LatLngBounds bounds) {
        overlayLayout.fitBounds(bounds);
    }

    /**
     * Jumps to gps at the given zoom level. updateMyLocation and GaoDeMapProvider.moveToCurrent
     * both use 18.
     */
    public void moveCamera(Gps gps, int zoom) {
        overlayLayout.zoomTo(new LatLng(gps.getLatitude(), gps.getLongitude()), zoom);
    }

    public void setMapListener(IMapListener mapListener) {
        this.mapListener = mapListener;
    }

    /**
     * Handles clicks on native AMap markers only. GaoDeMapProvider.toAmapMarker sets the marker's
     * object to the NativeMarker arg, and that object is cast to String here, so a non-String arg
     * throws ClassCastException on click. The listener's boolean is passed back to the map, and
     * false is returned when there is no listener.
     */
    public void setNativeMarkOnClickListener(final IMarkClickListener listener) {
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                if (listener != null) {
                    return listener.onMarkClick((String) marker.getObject());
                }
                return false;
            }
        });
    }

    public void setMarkerCallBack(IMarkerCallBack markerCallBack) {
        overlayLayout.setMarkerCallBack(markerCallBack);
    }

    /**
     * Does nothing while the map is not yet created, so the callback is never called in that case.
     * Only the two-argument AMap overload forwards the bitmap, and it ignores the status.
     */
    public void takeSnapshot(final SnapshotReadyCallBack callback) {
        if (map == null) {
            return;
        }
        map.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (callback != null) {
                    callback.onSnapshotReady(bitmap);
                }
            }
        });
    }

    public void removeMarker(String id) {
        overlayLayout.removeMarker(id);
    }

    /**
     * Writes straight into the overlay's live map without adding any views, so the marker is
     * expected to be registered already. The refresh then moves it to its projected screen point.
     */
    public void putMarker(String id, IMapMarker<IMapPointView, IMapInfoView> marker) {
        overlayLayout.getMarkersList().put(id, marker);
        // 更新标记位置
        overlayLayout.updateMarkerPosition(id);
    }

    /**
     * Each point's latitude is raised by 0.000005 degrees before it goes into the bounds. The
     * camera then fits those bounds with the overlay's padding.
     */
    public void fitCameraToGpsList(ArrayList<Gps> list) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Gps gps : list) {
            builder.include(new LatLng(gps.getLatitude() + 0.000005d, gps.getLongitude())); // 偏移攻略
        }
        overlayLayout.fitBounds(builder.build());
    }

    /**
     * An empty list returns early and draws nothing. colorId is a color resource id resolved
     * through the context, so the fragment must be attached.
     */
    public void addPolyline(ArrayList<Gps> list, int width, int colorId) {
        if (list.size() <= 0) {
            return;
        }
        List<LatLng> lst = new ArrayList<>();
        for (Gps gps : list) {
            lst.add(new LatLng(gps.getLatitude(), gps.getLongitude()));
        }
        map.addPolyline(new PolylineOptions().
                addAll(lst).width(width).
                color(ContextCompat.getColor(getContext(), colorId)));
    }

    public void setShowStickyMarker(boolean showStickyMarker) {
        overlayLayout.setShowStickyMarker(showStickyMarker);
    }

    public IMapListener getMapListener() {
        return mapListener;
    }

    public IMapMarker<IMapPointView, IMapInfoView> getMarker(String id) {
        return (IMapMarker) overlayLayout.getMarkersList().get(id);
    }

    public void updateMyLocation(Gps gps) {
        // A controller used for location alone (the beacon service) never shows its map.
        if (overlayLayout == null) {
            return;
        }
        // The first fix creates a point-view marker under the reserved id "mylocation" and jumps
        // the camera to it at zoom 18. Later fixes move that same marker and leave the camera
        // where it is.
        if (overlayLayout.getMarkersList().containsKey("mylocation")) {
            IMapMarker<IMapPointView, IMapInfoView> marker = getMarker("mylocation");
            marker.setLatlng(gps);
            putMarker("mylocation", marker);
            overlayLayout.updateMarkerPosition("mylocation");
        } else {
            IMapMarker marker = GaodeMarker.newBuilder().setContext(getContext())
                    .setId("mylocation")
                    .setAMap(map)
                    .setGps(gps)
                    .setShowPointView(true).build();
            overlayLayout.addMarker(marker);
            marker.show();
            moveCamera(gps, 18);
        }
    }

    /**
     * Keys are copied into an array first because removeMarker deletes from this same map, and
     * removing while iterating its key set would throw ConcurrentModificationException. Any
     * exception is logged and ends the loop, which leaves the remaining markers in place.
     */
    public void removeAllMarkersExceptMyLocation() {
        LinkedHashMap markersList = overlayLayout.getMarkersList();
        String[] keys = new String[markersList.size()];
        try {
            Iterator iterator = markersList.keySet().iterator();
            int index = 0;
            while (iterator.hasNext()) {
                keys[index] = (String) iterator.next();
                index++;
            }
            // 遍历keys数组，移除所有不是"当前位置"的Marker
            for (int i = 0; i < keys.length; i++) {
                if (!keys[i].equals("mylocation")) {
                    removeMarker(keys[i]);
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, "" + e.getMessage());
        }

    }

    /**
     * Returns early when there are no markers, so no bounds are built from zero points. Otherwise
     * every overlay marker, including "mylocation" when present, is fitted into view.
     */
    public void scaleAllMarker() {
        if (overlayLayout.getMarkerSize() <= 0) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LinkedHashMap<String, IMapMarker<IMapPointView, IMapInfoView>> markerList = overlayLayout.getMarkersList();
        Iterator iterator = markerList.values().iterator();
        while (iterator.hasNext()) {
            IMapMarker<IMapPointView, IMapInfoView> item = (IMapMarker<IMapPointView, IMapInfoView>) iterator.next();
            builder.include(new LatLng(item.latLng().getLatitude(), item.latLng().getLongitude()));
        }
        overlayLayout.fitBounds(builder.build());
    }

    public void hideAllMarkers() {
        overlayLayout.hideAllMarkers();
    }

    public void showAllMarkers() {
        overlayLayout.showAllMarkers();
    }

    /**
     * map.clear removes what the AMap draws itself, such as native markers and polylines. The
     * overlay's view markers and its id map are left unchanged, and clearNativeMap below does
     * exactly the same.
     */
    public void clearNativeMarker() {
        map.clear();
    }

    /**
     * Returned as Object. setCamera accepts only a CameraPosition such as this one and throws
     * ClassCastException for anything else.
     */
    public Object getCamera() {
        return map.getCameraPosition();
    }

    public void setCamera(Object camera) {
        map.moveCamera(CameraUpdateFactory.newCameraPosition((CameraPosition) camera));
    }

    public void clearNativeMap() {
        map.clear();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_gaode_map_fragment, container, false);
        mapContainer = view.findViewById(R.id.gaode_mapcontainer);
        overlayLayout = view.findViewById(R.id.gaode_layout);
        mapView = (MapView) view.findViewById(R.id.gaode_mapview);
        // onCreate is forwarded before initMap, so the map is read from a MapView that has already
        // been created.
        mapView.onCreate(savedInstanceState);
        initMap();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
