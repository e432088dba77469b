/*
 * Adapts the AMap SDK to the app's IMapProvider interface: map and marker calls go to a
 * GaoDeMapFragment, and an AMapLocationClient supplies position fixes. init must run first,
 * because it creates the fragment, the location client and the callback queue that the other
 * methods use. Each successful fix updates one shared Gps, stores it in MapUtils, notifies the
 * registered callbacks and moves the fragment's "mylocation" marker. A failed fix notifies the
 * callbacks through onFail, and onDestory stops locating and releases the client.
 */
package com.syvazo.carego.module_main.map.gaode;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GaoDeMapProvider implements AMapLocationListener, IMapProvider {

    private Context context;
    GaoDeMapFragment mapFragment;

    AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Iteration over this queue is weakly consistent, so a callback can add or remove callbacks
     * while notifications run without causing ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<ILocationUpdataCallBack> callbacks;
    /**
     * Null until the first successful fix. After that the same instance is updated in place, so
     * any holder of the reference sees later positions.
     */
    private Gps currentLocation;


    public GaoDeMapProvider(Context context) {
        this.context = context;
    }

    /**
     * onLocationChanged reports every failure with code 0, and the AMap error text is carried in
     * msg.
     */
    private void notifyLocationFailed(int what, String msg) {
        Iterator iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            ILocationUpdataCallBack callback = (ILocationUpdataCallBack) iterator.next();
            callback.onFail(what, msg);
        }
    }

    private void notifyLocationUpdated(Gps gps) {
        Iterator iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            ILocationUpdataCallBack callback = (ILocationUpdataCallBack) iterator.next();
            callback.onUpdata(gps);
        }
    }

    /**
     * 此方法仅用于转换高德地图的NativeMarker，不能转换其他地图的标记
     */
    public Marker toAmapMarker(NativeMarker marker) {
        // The native marker's arg is stored as the AMap marker's object, which
        // setNativeMarkOnClickListener later hands to the click listener.
        Marker nativeMarker = mapFragment.addMarker((MarkerOptions) marker.getNativeMarkerOption());
        nativeMarker.setObject(marker.getArg());
        return nativeMarker;
    }

    @Override
    public IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(Gps gps) {
        return mapFragment.addInfoMarker(gps);
    }

    @Override
    public IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(String UUID, Gps gps) {
        return mapFragment.addInfoMarker(UUID, gps);
    }

    @Override
    public IMapMarker<IMapPointView, IMapInfoView> addInfoMarker(String UUID, Gps gps, Bitmap bitmap) {
        return mapFragment.addInfoMarker(UUID, gps, bitmap);
    }

    @Override
    public void addLocationUpdataCallBack(ILocationUpdataCallBack callback) {
        // A callback already present, judged by equals, is ignored, so each callback gets every
        // fix only once.
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
    }

    @Override
    public Object addNativeMarker(NativeMarker options) {
        return toAmapMarker(options);
    }

    @Override
    public void addPolyline(ArrayList<Gps> gpsList, int width, int colorId) {
        mapFragment.addPolyline(gpsList, width, colorId);
    }

    @Override
    public Object getCamera() {
        return mapFragment.getCamera();
    }

    @Override
    public void setCamera(Object camera) {
        mapFragment.setCamera(camera);
    }

    @Override
    public void clearNativeMap() {
        mapFragment.clearNativeMap();
    }

    @Override
    public void clearNativeMarker() {
        mapFragment.clearNativeMarker();
    }

    @Override
    public Gps getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public IMapListener getMapListener() {
        return mapFragment.getMapListener();
    }

    @Override
    public IMapMarker<IMapPointView, IMapInfoView> getMarker(String name) {
        return mapFragment.getMarker(name);
    }

    @Override
    public void getSnapShoot(SnapshotReadyCallBack callback) {
        mapFragment.takeSnapshot(callback);
    }

    /**
     * Returns the fragment the host must attach for the map to appear. It is null before init.
     */
    @Override
    public Fragment getView() {
        return mapFragment;
    }

    /**
     * 隐藏所有标记点
     */
    @Override
    public void hideAllMark() {
        mapFragment.hideAllMarkers();
    }

    @Override
    public void init() {
        mapFragment = GaoDeMapFragment.newInstance();
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        callbacks = new ConcurrentLinkedQueue<>();

        // Fixes are requested in high-accuracy mode every 20000 ms, that is, every 20 seconds.
        // Nothing is requested until startMyLocation is called.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(20000);
        locationClient.setLocationOption(locationOption);
    }

    @Override
    public void moveCamera(float dx, float dy) {
        mapFragment.moveCamera(dx, dy);
    }

    @Override
    public void moveCamera(Gps center, int zoom) {
        mapFragment.moveCamera(center, zoom);
    }

    @Override
    public void moveCamera(ArrayList<Gps> gpsList) {
        mapFragment.fitCameraToGpsList(gpsList);
    }

    @Override
    public void moveToCurrent() {
        // Does nothing before the first successful fix.
        if (currentLocation != null) {
            mapFragment.moveCamera(currentLocation, 18);
        }
    }

    @Override
    public void onDestory() {
        // callbacks and locationClient are both created by init, so init must have run before
        // this.
        stopMyLocation();
        callbacks.clear();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    /**
     * 高德地图service中onLocationChanged方法，进行业务逻辑处理
     */
    @Override
    public void onLocationChanged(@Nullable AMapLocation amapLocation) {
        // A null location is ignored, and an error code of 0 marks a successful fix.
        if (amapLocation != null) {
            // 定位成功回调信息，设置相关消息
            if (amapLocation.getErrorCode() == 0) {
                double currentLat = amapLocation.getLatitude();
                double currentLon = amapLocation.getLongitude();
                // Reusing the existing Gps keeps the reference already given to MapUtils and the
                // callbacks current.
                if (currentLocation == null) {
                    currentLocation = new Gps(currentLat, currentLon);
                } else {
                    currentLocation.setLatitude(currentLat);
                    currentLocation.setLongitude(currentLon);
                }
                Logger.i("currentLocation", "currentLat : " + currentLat + " currentLon : " + currentLon);
                // The fix is stored in MapUtils as both the location and the target location
                // before any callback runs.
                MapUtils.getInstance().setLocation(currentLocation);
                MapUtils.getInstance().setTargetLocation(currentLocation);
                notifyLocationUpdated(currentLocation);
                // Also creates or moves the fragment's "mylocation" marker.
                // GaoDeMapFragment.updateMyLocation returns early while its view does not exist.
                updateMyLocation(currentLocation);
            } else {
                Logger.d("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                notifyLocationFailed(0, "get location failed:" + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void removeAllMarkerWithOutMyLocation() {
        mapFragment.removeAllMarkersExceptMyLocation();
    }

    @Override
    public void removeLocationUpdataCallBack(ILocationUpdataCallBack callback) {
        callbacks.remove(callback);
    }

    @Override
    public void removeMarker(String UUID) {
        mapFragment.removeMarker(UUID);
    }

    @Override
    public void scaleAllMarker() {
        mapFragment.scaleAllMarker();
    }

    @Override
    public void setMapListener(IMapListener mapListener) {
        mapFragment.setMapListener(mapListener);
    }

    @Override
    public void setMapOnTouchEvent(View.OnTouchListener onTouchListener) {
        mapFragment.setMapOnTouchEvent(onTouchListener);
    }

    @Override
    public void setMarkCallBack(IMarkerCallBack markerCallBack) {
        mapFragment.setMarkerCallBack(markerCallBack);
    }

    @Override
    public void setNativeMarkOnClickListener(IMarkClickListener listener) {
        mapFragment.setNativeMarkOnClickListener(listener);
    }

    /**
     * 设置是否使用粘贴标记的模式
     */
    @Override
    public void setShowStickyMarker(boolean showStickyMarker) {
        mapFragment.setShowStickyMarker(showStickyMarker);
    }

    /**
     * 设置粘贴标记粘贴的边
     */
    @Override
    public void setStickyMarkerMode(int position) {
        mapFragment.setStickyMarkerMode(position);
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
        Logger.i("currentLocation", "startMyLocation");
        // Requires init. Fixes then arrive in onLocationChanged.
        locationClient.startLocation();
    }

    @Override
    public void stopMyLocation() {
        Logger.i("currentLocation", "stopMyLocation");
        locationClient.stopLocation();
    }

    @Override
    public void updateMyLocation(Gps gps) {
        mapFragment.updateMyLocation(gps);
    }
}
