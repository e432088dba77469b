/*
 * Implements IMapProvider on Google Maps: marker, camera, polyline and listener calls go to a
 * GoogleMapFragment, and this class runs fused location updates itself. init() must run first,
 * because it creates the fragment, the location client, the request and the listener queue that
 * the other methods use. Each location fix is converted, cached in lastLatLng, pushed to MapUtils,
 * sent to every registered ILocationUpdataCallBack and then drawn as the my-location marker.
 * startMyLocation and stopMyLocation turn updates on and off, and onDestory drops all listeners
 * and stops updates.
 */
package com.syvazo.carego.module_main.map.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.map.bean.ILocationUpdataCallBack;
import com.syvazo.carego.module_main.map.bean.IMapInfoView;
import com.syvazo.carego.module_main.map.bean.IMapListener;
import com.syvazo.carego.module_main.map.bean.IMapMarker;
import com.syvazo.carego.module_main.map.bean.IMapPointView;
import com.syvazo.carego.module_main.map.bean.IMapProvider;
import com.syvazo.carego.module_main.map.bean.IMarkClickListener;
import com.syvazo.carego.module_main.map.bean.IMarkerCallBack;
import com.syvazo.carego.module_main.map.bean.NativeMarker;
import com.syvazo.carego.module_main.map.bean.SnapshotReadyCallBack;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.common.util.Logger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GoogleMapProvider implements IMapProvider {

    /**
     * Created in init(); it stays null until then, as do locationRequest, locationCallback,
     * callBacks and mapFragment.
     */
    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * A ConcurrentLinkedQueue, so iterating it in notifyFail and notifyUpdate never throws
     * ConcurrentModificationException, even if a listener is added or removed meanwhile.
     */
    private ConcurrentLinkedQueue<ILocationUpdataCallBack> callBacks;

    private Context context;
    GoogleMapFragment mapFragment;
    /**
     * The last fix in the form the map shows: converted, unless MapUtils.isOutOfChina holds. It is
     * null until the first fix, so until then getCurrentLocation returns null and moveToCurrent
     * does nothing.
     */
    private LatLng lastLatLng;

    public GoogleMapProvider(Context context) {
        this.context = context;
    }

    /**
     * Sends the same code and message to every listener in queue order; both callers in this class
     * pass code 0.
     */
    private void notifyFail(int errorCode, String msg) {
        for (ILocationUpdataCallBack iLocationUpdataCallBack : callBacks) {
            iLocationUpdataCallBack.onFail(errorCode, msg);
        }
    }

    private void notifyUpdate(Gps location) {
        for (ILocationUpdataCallBack iLocationUpdataCallBack : callBacks) {
            iLocationUpdataCallBack.onUpdata(location);
        }
    }

    /**
     * Casts the option object to Google's MarkerOptions, so any other option type throws
     * ClassCastException here. The NativeMarker's arg is stored as the Marker's tag, so getTag on
     * the returned Marker gives it back.
     */
    public Marker createNativeMarker(NativeMarker marker) {
        Marker nativeMarker = mapFragment.addMarkerFromOptions((MarkerOptions) marker.getNativeMarkerOption());
        nativeMarker.setTag(marker.getArg());
        return nativeMarker;
    }

    @Override
    public IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(Gps position) {
        return mapFragment.addMarker(position);
    }

    @Override
    public IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(String id, Gps position) {
        return mapFragment.addNamedMarker(id, position);
    }

    @Override
    public IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(String id, Gps position, Bitmap bitmap) {
        return mapFragment.addNamedMarkerWithAvatar(id, position, bitmap);
    }

    @Override
    public void addLocationUpdataCallBack(ILocationUpdataCallBack callback) {
        // The contains check stops a listener from being registered twice and so being notified
        // twice for each fix.
        if (callBacks.contains(callback)) {
            return;
        }
        callBacks.add(callback);
    }

    @Override
    public Object addNativeMarker(NativeMarker nativeMarkerOption) {
        return createNativeMarker(nativeMarkerOption);
    }

    @Override
    public void addPolyline(ArrayList<Gps> gpsList, int color, int width) {
        mapFragment.drawPolyline(gpsList, color, width);
    }

    @Override
    public Object getCamera() {
        return mapFragment.getCamera();
    }

    @Override
    public void setCamera(Object camera) {
        mapFragment.setCamera(camera);
    }

    /**
     * Same effect as clearNativeMarker: both clear the whole fragment map, not just the native
     * markers.
     */
    @Override
    public void clearNativeMap() {
        mapFragment.clearMap();
    }

    @Override
    public void clearNativeMarker() {
        mapFragment.clearMap();
    }

    @Override
    public Gps getCurrentLocation() {
        if (lastLatLng == null) {
            return null;
        }
        // Builds a new Gps on each call from the cached fix, so callers cannot change lastLatLng
        // through the result.
        return new Gps(lastLatLng.latitude, lastLatLng.longitude);

    }

    @Override
    public IMapListener getMapListener() {
        return mapFragment.getMapListener();
    }

    @Override
    public IMapMarker<IMapPointView, IMapInfoView> getMarker(String id) {
        return mapFragment.getMarker(id);
    }

    @Override
    public void getSnapShoot(SnapshotReadyCallBack callBack) {
        // Returns nothing; the callback is only handed to the fragment.
        mapFragment.setSnapshotListener(callBack);
    }


    @Override
    public Fragment getView() {
        return mapFragment;
    }

    @Override
    public void hideAllMark() {
        mapFragment.hideAllMarkers();
    }

    @Override
    public void init() {
        mapFragment = GoogleMapFragment.newInstance();
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        locationRequest = LocationRequest.create();
        // High accuracy, with updates requested every 20000 ms (20 s). The callback below is built
        // here, but no fix arrives until startMyLocation registers it.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(20000L);
        callBacks = new ConcurrentLinkedQueue<>();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                if (locationResult.getLastLocation() != null) {
                    // MapUtils takes longitude first and latitude second, the reverse of the Gps
                    // and LatLng constructors.
                    boolean isLocationOut = MapUtils.isOutOfChina(Double.parseDouble(locationResult.getLastLocation().getLongitude() + ""), Double.parseDouble(locationResult.getLastLocation().getLatitude() + ""));
                    // Outside the correction area the raw coordinate is used, otherwise the corrected one
                    if (isLocationOut) {
                        lastLatLng = new LatLng(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
                    } else {
                        Gps gps = MapUtils.toGcj02(Double.parseDouble(locationResult.getLastLocation().getLongitude() + ""), Double.parseDouble(locationResult.getLastLocation().getLatitude() + ""));
                        lastLatLng = new LatLng(gps.getLatitude(), gps.getLongitude());
                    }
                    // MapUtils keeps both forms: setLocation gets the coordinate used on the map,
                    // setTargetLocation the raw device coordinate. For a fix where isLocationOut
                    // is true the two hold the same values.
                    Gps lastLocation = new Gps(lastLatLng.latitude, lastLatLng.longitude);
                    Gps targetLocation = new Gps(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
                    MapUtils.getInstance().setLocation(lastLocation);
                    MapUtils.getInstance().setTargetLocation(targetLocation);
                    // Listeners are told before the my-location marker moves, and both get the
                    // same lastLocation.
                    notifyUpdate(lastLocation);
                    updateMyLocation(lastLocation);
                } else {

                    // A result with no last location is reported as a failure with code 0, and
                    // lastLatLng keeps its previous value.
                    notifyFail(0, "get location failed");
                }
            }
        };

    }


    @Override
    public void moveCamera(float latitude, float longtitude) {
        // Passes the two floats to setOffset unchanged; despite the parameter names, they are
        // never turned into a LatLng.
        mapFragment.setOffset(latitude, longtitude);
    }

    @Override
    public void moveCamera(Gps position, int meter) {
        mapFragment.moveCamera(new LatLng(position.getLatitude(), position.getLongitude()), meter);
    }

    @Override
    public void moveCamera(ArrayList<Gps> list) {
        mapFragment.zoomToGpsList(list);
    }

    @Override
    public void moveToCurrent() {
        if (lastLatLng != null) {
            // Passes 18 in the slot that moveCamera(Gps, int) fills with meter.
            mapFragment.moveCamera(lastLatLng, 18);
        }
    }

    @Override
    public void onDestory() {
        // Listeners are cleared before location updates are removed; mapFragment is not released
        // here.
        callBacks.clear();
        locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void removeAllMarkerWithOutMyLocation() {
        mapFragment.removeAllMarkersExceptMyLocation();
    }

    @Override
    public void removeLocationUpdataCallBack(ILocationUpdataCallBack callback) {
        callBacks.remove(callback);
    }


    @Override
    public void removeMarker(String id) {
        mapFragment.removeMarker(id);
    }

    @Override
    public void scaleAllMarker() {
        mapFragment.zoomToAllMarkers();
    }

    @Override
    public void setMapListener(IMapListener listener) {
        mapFragment.setMapListener(listener);
    }

    @Override
    public void setMapOnTouchEvent(View.OnTouchListener onTouchEvent) {
        mapFragment.setOnTouchListener(onTouchEvent);
    }

    @Override
    public void setMarkCallBack(IMarkerCallBack markCallBacl) {
        mapFragment.setMarkerCallBack(markCallBacl);
    }

    @Override
    public void setNativeMarkOnClickListener(IMarkClickListener markClickListener) {
        mapFragment.setMarkClickListener(markClickListener);
    }

    @Override
    public void setShowStickyMarker(boolean showStickyMarker) {
        mapFragment.setShowStickyMarker(showStickyMarker);
    }

    @Override
    public void setStickyMarkerMode(int mode) {
        mapFragment.setStickyMarkerMode(mode);
    }

    @Override
    public void setStickyMarkerPadding(int left, int top, int right, int bottom) {
        mapFragment.setStickyMarkerPadding(left, top, right, bottom);
    }


    @Override
    public void showAllMark() {
        mapFragment.showAllMarkers();
    }

    @Override
    public void startMyLocation() {
        try {
            // Results are delivered on the Looper of the calling thread, so locationCallback runs
            // on that thread.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch (SecurityException e) {
            // A missing location permission is logged and reported to listeners, and no updates
            // arrive until this is called again.
            Logger.d("Exception: %s", e.getMessage());
            notifyFail(0, "get location failed");
        }
    }

    @Override
    public void stopMyLocation() {
        // Works because it passes the same locationCallback instance that was registered.
        // Listeners stay in callBacks, so a later startMyLocation notifies them again.
        locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void updateMyLocation(Gps location) {
        // Each location fix also calls this, so a caller passing a location moves the same marker
        // a fix would.
        mapFragment.moveToMyLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    }


}
