/*
 * Gives the rest of the app one map API whatever the backend is. The constructor picks the
 * provider: GaoDeMapProvider when the builder's type is 1, and GoogleMapProvider for any other
 * value. It then calls that provider's init, and the other public methods pass their arguments
 * unchanged to that provider. Beyond the provider, the only state kept here is a saved camera,
 * written by saveCamera and read by restoreCamera. Instances come only from createBuilder,
 * withProviderType, withContext and build, and destroy hands teardown to the provider.
 */
package com.syvazo.carego.module_main.map;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.syvazo.carego.module_main.map.gaode.GaoDeMapProvider;
import com.syvazo.carego.module_main.map.google.GoogleMapProvider;

import java.util.ArrayList;

/**
 * 控制类，进行地图供应商的切换
 *
 */

public class MapController {
    private static final String TAG = "a";

    private IMapProvider provider;
    /**
     * Opaque camera object returned by the provider's getCamera. It is null until saveCamera runs,
     * and while it is null restoreCamera does nothing.
     */
    private Object savedCamera;

    //0：GoogleMap,1:AmapMap
    private int providerType = 0;

    private Context context;


    /**
     * The provider is chosen once here and never replaced, so switching backends means building a
     * new controller. init runs before any forwarded call can reach the provider. The context is
     * passed on as the builder holds it, which is null if withContext was never called.
     */
    private MapController(MapControllerBuilder builder) {
        providerType = builder.providerType;
        this.context = builder.context;
        provider = providerType == 1 ? new GaoDeMapProvider(context) : new GoogleMapProvider(context);
        provider.init();
    }


    public static MapControllerBuilder createBuilder() {
        return new MapControllerBuilder();
    }


    /**
     * Collects the constructor arguments. providerType stays 0 unless it is set, and 0 selects the
     * Google provider.
     */
    public static final class MapControllerBuilder {

        private int providerType;

        private Context context;

        private MapControllerBuilder() {
        }


        public MapControllerBuilder withProviderType(int providerType) {
            this.providerType = providerType;
            return this;
        }


        public MapControllerBuilder withContext(Context context) {
            this.context = context;
            return this;
        }


        /**
         * Each build makes a separate controller with its own newly created and initialised
         * provider.
         */
        public MapController build() {
            return new MapController(this);
        }
    }




    public IMapMarker<IMapPointView, IMapInfoView> getMarker(String uuid) {
        return provider.getMarker(uuid);
    }

    public IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(String uuid, Gps latLng) {
        return provider.addInfoMarker(uuid, latLng);
    }

    public  IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(String uuid, Gps gps, Bitmap bitmap) {
        return provider.addInfoMarker(uuid, gps, bitmap);
    }

    public Object addNativeMarker(NativeMarker nativeMarkerOption) {
        return provider.addNativeMarker(nativeMarkerOption);
    }

    public void moveCamera(float lat, float lng) {
        provider.moveCamera(lat, lng);
    }

    public void setStickyMarkerMode(int mode) {
        provider.setStickyMarkerMode(mode);
    }

    public void setStickyMarkerPadding(int left, int top, int right, int bottom) {
        provider.setStickyMarkerPadding(left, top, right, bottom);
    }

    public void setMapOnTouchEvent(View.OnTouchListener listener) {
        provider.setMapOnTouchEvent(listener);
    }

    /**
     * Unlike the float overload, this also passes a zoom level to the provider.
     */
    public void moveCamera(Gps gps, int zoom) {
        provider.moveCamera(gps, zoom);
    }

    public void addLocationUpdataCallBack(ILocationUpdataCallBack iLocationUpdataCallBack){
        provider.addLocationUpdataCallBack(iLocationUpdataCallBack);
    }

    public void setMapListener(IMapListener iMapListener){
        provider.setMapListener(iMapListener);
    }

    public void setNativeMarkOnClickListener(IMarkClickListener iMarkClickListener){
        provider.setNativeMarkOnClickListener(iMarkClickListener);
    }

    public void setMarkCallBack(IMarkerCallBack iMarkerCallBack){
        provider.setMarkCallBack(iMarkerCallBack);
    }

    public void getSnapShoot(SnapshotReadyCallBack callback){
        provider.getSnapShoot(callback);
    }

    public void addPolyline(ArrayList<Gps> gpses, int color, int wide){
        provider.addPolyline(gpses, color, wide);
    }

    public void setShowStickyMarker(boolean show) {
        provider.setShowStickyMarker(show);
    }

    public Fragment getView(){
        return provider.getView();
    }


    public void removeLocationUpdataCallBack(ILocationUpdataCallBack iLocationUpdataCallBack){
        provider.removeLocationUpdataCallBack(iLocationUpdataCallBack);
    }

    public void removeMarker(String uuid){
        provider.removeMarker(uuid);
    }

    public void removeAllMarkerWithOutMyLocation(){
        provider.removeAllMarkerWithOutMyLocation();
    }

    public void startMyLocation() {
        provider.startMyLocation();
    }

    public void stopMyLocation() {
        provider.stopMyLocation();
    }

    public void scaleAllMarker(){
        provider.scaleAllMarker();
    }

    public void moveToCurrent(){
        provider.moveToCurrent();
    }

    /**
     * Forwards to the provider's hideAllMark; showAllMarker is the matching call.
     */
    public void hideAllMarker(){
        provider.hideAllMark();
    }

    public Gps getCurrentLocation(){
        return provider.getCurrentLocation();
    }

    public void showAllMarker(){
        provider.showAllMark();
    }

    public void clearNativeMarker(){
        provider.clearNativeMarker();
    }

    /**
     * Remembers the camera, so restoreCamera can move back to it.
     */
    public void saveCamera() {
        // Each call overwrites the previously saved camera.
        savedCamera = provider.getCamera();
    }

    /**
     * savedCamera is kept after restoring, so the same camera can be restored again. Nothing
     * happens if saveCamera was never called or the provider returned null.
     */
    public void restoreCamera() {
        if (savedCamera != null) {
            provider.setCamera(savedCamera);
        }
    }

    public void clearNativeMap(){
        provider.clearNativeMap();
    }


    /**
     * Forwards to the provider's onDestory; the controller keeps its reference to the provider
     * afterwards.
     */
    public void destroy(){
        provider.onDestory();
    }






}
