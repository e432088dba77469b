/*
 * Receives the device location as a Google Maps LatLng.
 */
package com.syvazo.carego.module_main.map.bean;

import com.google.android.gms.maps.model.LatLng;

public interface MyLocationCallBack {
    void onLocated(LatLng latLng);
}
