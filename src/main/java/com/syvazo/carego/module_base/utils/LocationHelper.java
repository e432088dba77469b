/*
 * Checks whether any location provider is on and opens the system location settings, through one
 * lazily created shared instance. A caller can use isGpsOrNetworkEnabled to decide whether to call
 * openGpsSettings.
 */
package com.syvazo.carego.module_base.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.syvazo.common.util.Logger;

public class LocationHelper {

    private static final String TAG = "l";

    private static class SingletonHolder {

        private final static LocationHelper instance = new LocationHelper();
    }

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns true if either GPS or network location is enabled. Any exception while querying
     * makes the result false. The service is looked up through the application context, so any
     * Context works here.
     */
    public boolean isGpsOrNetworkEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;
        try {
            //check if GPS service is enabled
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            //check if NETWORK service is enabled
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            Logger.error(TAG, "Can't get GPS state.");
            return false;
        }
        return gpsEnabled || networkEnabled;
    }

    /**
     * Pass an Activity context. The intent sets no FLAG_ACTIVITY_NEW_TASK, and starting an
     * activity from other contexts requires that flag.
     */
    public void openGpsSettings(Context context) {
        Logger.info(TAG, "openGpsSetting");

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}
