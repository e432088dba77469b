/*
 * Hosts a Google map in a child SupportMapFragment and, once the map is ready, lays a
 * PulseWrapperOverlayLayout over it that keeps the registry of custom markers keyed by id. The
 * public methods build GoogleMarker instances and register them with that overlay, or move the
 * camera, draw polylines and take snapshots through the GoogleMap or the overlay. onCreateView
 * asks for the map asynchronously and onMapReady fills googleMap and mapView, so most methods need
 * onMapReady to have run first. The id "mylocation" is reserved for the user's position marker and
 * is kept by removeAllMarkersExceptMyLocation.
 */
package com.syvazo.carego.module_main.map.google;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.CameraUpdateFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class GoogleMapFragment extends Fragment implements OnMapReadyCallback {

    private static final String LOG_TAG = "GoogleMapFragment";

    /**
     * Null until onMapReady; only moveToMyLocation guards against that.
     */
    private PulseWrapperOverlayLayout mapView;

    private FrameLayout mapContainer;

    /**
     * Set in onMapReady; setSnapshotListener is the only method that checks it for null.
     */
    private GoogleMap googleMap;

    /**
     * Read once, in onMapReady, so it must be set before the map is ready to receive that
     * callback.
     */
    private IMapListener mapListener;


    public static GoogleMapFragment newInstance() {
        GoogleMapFragment fragment = new GoogleMapFragment();
        return fragment;
    }


    /**
     * The idle listener installed in onMapReady does nothing but call this, so it detaches itself
     * after the first camera-idle event.
     */
    private void clearCameraIdleListener() {
        mapView.setOnCameraIdleListener(null);
    }

    /**
     * 在地图上增加一个Maker
     */
    public IMapMarker<IMapPointView, IMapInfoView> addMarker(Gps latLng) {
        // A random id is generated per call; the marker is registered with the overlay before it
        // is shown without animation.
        IMapMarker<IMapPointView, IMapInfoView> marker = GoogleMarker.builder().setContext(getContext()).setId(RandomIdGenerator.generate()).setMapView(googleMap).setLatLng(latLng).setShowInfo(true).build();
        mapView.addMarker(marker);
        marker.showWithOutAnim();
        return marker;
    }

    /**
     * The caller's tag becomes the id that getMarker, putMarker and removeMarker use later.
     */
    public IMapMarker<IMapPointView, IMapInfoView> addNamedMarker(String tag, Gps latLng) {
        IMapMarker<IMapPointView, IMapInfoView> marker = GoogleMarker.builder().setContext(getContext()).setId(tag).setMapView(googleMap).setLatLng(latLng).setShowInfo(true).build();
        mapView.addMarker(marker);
        marker.showWithOutAnim();
        return marker;
    }

    public IMapMarker<IMapPointView, IMapInfoView> addNamedMarkerWithAvatar(String tag, Gps latLng, Bitmap avatar) {
        IMapMarker<IMapPointView, IMapInfoView> marker = GoogleMarker.builder().setContext(getContext()).setId(tag).setMapView(googleMap).setLatLng(latLng).setShowInfo(true).build();
        // The avatar is attached before registration, and this variant shows the marker with
        // animation, unlike the two above.
        marker.getInfoView().addAvator(avatar);
        mapView.addMarker(marker);
        marker.show();
        return marker;
    }

    public Marker addMarkerFromOptions(MarkerOptions options) {
        // The marker goes straight onto the GoogleMap and never enters the overlay's list, so
        // zoomToAllMarkers and removeAllMarkersExceptMyLocation do not see it.
        return googleMap.addMarker(options);
    }

    public void setOffset(float x, float y) {
        mapView.moveCameraToLatLng(x, y);
    }

    public void setStickyMarkerMode(int mode) {
        mapView.setStickyMarkerMode(mode);
    }

    public void setStickyMarkerPadding(int left, int top, int right, int bottom) {
        mapView.setStickyMarkerPadding(left, top, right, bottom);
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        mapView.setOnTouchListener(listener);
    }

    public void setMapListener(IMapListener listener) {
        this.mapListener = listener;
    }

    public void setMarkClickListener(IMarkClickListener markClickListener) {
        // Replaces any earlier click listener; the marker tag is cast to String, and returning
        // false leaves the map's default click handling in place.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (markClickListener != null) {
                    return markClickListener.onMarkClick((String) marker.getTag());
                }
                return false;
            }
        });
    }

    public void setMarkerCallBack(IMarkerCallBack markerCallBack) {
        mapView.setMarkerCallBack(markerCallBack);
    }

    /**
     * 加载地图快照的监听
     */
    public void setSnapshotListener(SnapshotReadyCallBack callback) {
        // Before the map is ready the callback is never called.
        if (googleMap == null)
            return;

        // Each call takes one snapshot and delivers it once; nothing stays registered.
        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                if (callback != null)
                    callback.onSnapshotReady(bitmap);
            }
        });
    }


    /**
     * 将地图中心点移动到我的位置
     */
    public void moveToMyLocation(LatLng latLng) {

        if (mapView == null) {
            return;
        }

        // An existing marker is moved in place and put back under the same key; the camera moves
        // only the first time, to zoom 18, when the pulsing marker is created and shown.
        if (mapView.getMarkersList().containsKey("mylocation")) {
            IMapMarker<IMapPointView, IMapInfoView> marker = getMarker("mylocation");
            marker.setLatlng(new Gps(latLng.latitude, latLng.longitude));
            putMarker("mylocation", marker);
            mapView.updateMarkerPosition("mylocation");
        } else {
            IMapMarker<IMapPointView, IMapInfoView> marker = GoogleMarker.builder().setContext(getContext()).setId("mylocation").setMapView(googleMap).setLatLng(new Gps(latLng.latitude, latLng.longitude)).setShowPulse(true).build();
            mapView.addMarker(marker);
            marker.show();
            moveCamera(latLng, 18);
        }

    }

    public void moveCamera(LatLng latLng, int zoom) {
        mapView.moveCameraToLatLngWithZoom(latLng, zoom);
    }

    public void zoomToBounds(LatLngBounds bounds) {
        mapView.moveCameraToBounds(bounds);
    }

    public void removeMarker(String id) {
        mapView.removeMarker(id);
    }

    public void putMarker(String id, IMapMarker<IMapPointView, IMapInfoView> marker) {
        // put replaces any marker already held under this id before the overlay repositions it.
        mapView.getMarkersList().put(id, marker);
        mapView.updateMarkerPosition(id);
    }

    public void zoomToGpsList(ArrayList<Gps> latLngs) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (Gps latLng : latLngs) {
            // Each point is shifted 0.000005 degrees north, e.g. latitude 31.2 becomes 31.200005;
            // an empty list makes build() throw IllegalStateException.
            boundsBuilder.include(new LatLng(latLng.getLatitude() + 0.000005d, latLng.getLongitude()));
        }

        mapView.moveCameraToBounds(boundsBuilder.build());
    }

    public void drawPolyline(ArrayList<Gps> latLngs, int width, int color) {

        // An empty list returns without drawing anything.
        if (latLngs.size() <= 0) {
            return;
        }

        List<LatLng> list = new ArrayList<>();
        for (Gps latLng : latLngs) {
            list.add(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
        }
        // color is a color resource id resolved through the fragment's context, not an ARGB value;
        // width is used as a float.
        PolylineOptions rectOptions = new PolylineOptions()
                .addAll(list)
                .width((float) width)
                .color(ContextCompat.getColor(getContext(), color));
        // The polyline is not tracked, so only clearMap removes it.
        googleMap.addPolyline(rectOptions);
    }

    public void hideAllMarkers() {
        mapView.hideAllMarkers();
    }

    public void showAllMarkers() {
        mapView.showAllMarkers();
    }

    public Object getCamera() {
        // Returned as Object so callers can keep it without the Maps types; setCamera casts it
        // back, so any other object throws ClassCastException.
        return googleMap.getCameraPosition();
    }

    public void setCamera(Object camera) {
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition((com.google.android.gms.maps.model.CameraPosition) camera));
        // The overlay views are refreshed so they match the camera's new position.
        mapView.updateMarkersInWindow();
    }

    public void clearMap() {
        // This clears only what is drawn on the GoogleMap; the overlay's marker list is not
        // touched.
        googleMap.clear();
    }

    public void setShowStickyMarker(boolean b) {
        mapView.setShowStickyMarker(b);
    }

    public IMapListener getMapListener() {
        return mapListener;
    }

    public IMapMarker<IMapPointView, IMapInfoView> getMarker(String deviceId) {
        // The cast is unchecked; an unknown id gives null.
        return (IMapMarker) mapView.getMarkersList().get(deviceId);
    }

    public void removeAllMarkersExceptMyLocation() {
        LinkedHashMap<String, IMapMarker<IMapPointView, IMapInfoView>> markers = mapView.getMarkersList();
        // The keys are copied into an array first, so removals never happen while the live key set
        // is being iterated.
        String keys[] = new String[markers.size()];
        try {
            int i = 0;
            for (Iterator<String> iterator = markers.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                keys[i] = key;
                i = i + 1;
            }

            for (i = 0; i < keys.length; i++) {
                if (!keys[i].equals("mylocation"))
                    removeMarker(keys[i]);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the keys not yet reached stay on the map.
            Logger.d(LOG_TAG, e.getMessage() + "");
        }
    }

    /**
     * 自动调整视角，包括所有的Marker
     */
    public void zoomToAllMarkers() {

        // An empty marker list returns early, since building bounds with no points would throw.
        if (mapView.getMarkerSize() <= 0) {
            return;
        }

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Every registered marker is included, "mylocation" among them.
        for (IMapMarker mapMarker : (Collection<IMapMarker>) mapView.getMarkersList().values()) {
            boundsBuilder.include(new LatLng(mapMarker.latLng().getLatitude(), mapMarker.latLng().getLongitude()));
        }
        zoomToBounds(boundsBuilder.build());

    }

    public void onMapResume() {
        // The host calls these lifecycle hooks: resume shows the overlay markers and pause hides
        // them.
        mapView.showAllMarkers();
    }

    public void onMapPause() {
        mapView.hideAllMarkers();
    }

    public void onMapStart() {
        // Both start and stop halt any running camera animation.
        googleMap.stopAnimation();
    }

    public void onMapStop() {
        googleMap.stopAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.main_google_map_fragment, container, false);

        mapContainer = (FrameLayout) view.findViewById(R.id.google_mapcontainer);

        SupportMapFragment mapFragment;
        FragmentManager fm = getChildFragmentManager();

        // An existing child map fragment is found by tag and reused, so recreating this view does
        // not add a second map.
        mapFragment = (SupportMapFragment) fm.findFragmentByTag("googlemapFragment");
        // If a maps fragment doesn't already exist, instantiate it and add
        // it to this view
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            final FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.google_mapcontainer, mapFragment, "googlemapFragment");
            transaction.commit();
            // This runs the add at once, so the child fragment is attached before getMapAsync is
            // called.
            fm.executePendingTransactions();
        }
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;
        // The overlay is created only now, which is why mapView stays null until the map is ready;
        // it fills the container on top of the map.
        mapView = new PulseWrapperOverlayLayout(getContext());
        mapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mapContainer.addView(mapView);
        mapView.setupMap(googleMap);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        mapView.setOnCameraIdleListener(() -> clearCameraIdleListener());
        // On each camera move the overlay marker views are repositioned so they follow the map.
        mapView.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                mapView.updateMarkersInWindow();
            }
        });
        // Only a listener set before this point is notified.
        if (mapListener != null) {
            mapListener.onMapReady();
        }
    }
}
