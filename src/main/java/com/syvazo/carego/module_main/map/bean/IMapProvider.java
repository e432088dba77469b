/*
 * Contract that each map SDK backend implements, so that MapController can switch between them. It
 * covers markers built from view pairs or from SDK-native options, camera moves, my-location
 * tracking with callbacks, polylines, snapshots and sticky markers. Camera objects from getCamera
 * are opaque to callers, and MapController hands them back unchanged to setCamera.
 */
package com.syvazo.carego.module_main.map.bean;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface IMapProvider {


    void hideAllMark();

    void addLocationUpdataCallBack(ILocationUpdataCallBack iLocationUpdataCallBack);

    /**
     * Overload without a uuid; the other two let the caller choose the key later used by getMarker
     * and removeMarker.
     */
    IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(Gps latLng);

    IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(String uuid, Gps latLng);

    IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(String uuid, Gps gps, Bitmap bitmap);

    Object addNativeMarker(NativeMarker nativeMarker);

    void moveCamera(ArrayList<Gps> gpses);
    void moveCamera(float lat, float lng);

    void setMapOnTouchEvent(View.OnTouchListener listener);

    void setStickyMarkerMode(int mode);
    void setStickyMarkerPadding(int left, int top, int right, int bottom);
    void moveCamera(Gps gps, int zoom);

    void setMapListener(IMapListener iMapListener);

    IMapListener getMapListener();

    void setNativeMarkOnClickListener(IMarkClickListener iMarkClickListener);

    void setMarkCallBack(IMarkerCallBack iMarkerCallBack);

    void getSnapShoot(SnapshotReadyCallBack snapshotReadyCallBack);

    void stopMyLocation();

    void startMyLocation();

    void addPolyline(ArrayList<Gps> latlngs, int color , int widht);

    void setShowStickyMarker(boolean showStickyMarker);


    void removeLocationUpdataCallBack(ILocationUpdataCallBack iLocationUpdataCallBack);

    Fragment getView();

    void removeMarker(String uuid);

    void removeAllMarkerWithOutMyLocation();

    IMapMarker<IMapPointView, IMapInfoView> getMarker(String uuid);

    void scaleAllMarker();

    void updateMyLocation(Gps gps);

    void moveToCurrent();

    Gps getCurrentLocation();

    void showAllMark();

    void clearNativeMarker();

    /**
     * MapController calls this right after constructing the provider, before any other call.
     */
    void init();

    /**
     * The camera (position, zoom) as the map SDK holds it, and moving back to one.
     */
    Object getCamera();

    /**
     * Receives an object previously returned by this same provider's getCamera.
     */
    void setCamera(Object camera);

    void clearNativeMap();

    void onDestory();

}
