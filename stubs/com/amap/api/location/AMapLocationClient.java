// Stand-in for AMap's AMapLocationClient (com.amap.api:location). The served client asks AMap's
// location servers and under Robolectric reports nothing, not even the platform's fixes. This one
// reports, on the main thread and at the option's interval, the position set by the system
// property amap.location ("latitude,longitude"), else the platform's fixes (GPS, network; in
// tests Robolectric's LocationManager), as they are (no GCJ-02 shift). Without a location
// permission or an enabled provider it reports error 12 (and keeps listening for a provider).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener platform = location -> report(new AMapLocation(location));
    private final Runnable fixed = this::reportFixed;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        if (System.getProperty("amap.location") != null) {
            handler.post(fixed);
            return;
        }
        boolean allowed = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean enabled = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (allowed && manager.getAllProviders().contains(provider)) {
                enabled |= manager.isProviderEnabled(provider);
                manager.requestLocationUpdates(provider, option.getInterval(), 0, platform, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    handler.post(() -> report(new AMapLocation(last)));
                }
            }
        }
        if (!enabled) {
            AMapLocation error = new AMapLocation("lbs");
            error.setErrorCode(12);
            error.setErrorInfo(allowed ? "no location provider enabled" : "no location permission");
            handler.post(() -> report(error));
        }
    }

    private void reportFixed() {
        String[] at = System.getProperty("amap.location", "").split(",");
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(at[0].trim()));
        location.setLongitude(Double.parseDouble(at[1].trim()));
        location.setTime(System.currentTimeMillis());
        report(location);
        handler.postDelayed(fixed, option.getInterval());
    }

    private void report(AMapLocation location) {
        if (started && listener != null) {
            listener.onLocationChanged(location);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        manager.removeUpdates(platform);
    }

    public void onDestroy() {
        stopLocation();
    }
}
