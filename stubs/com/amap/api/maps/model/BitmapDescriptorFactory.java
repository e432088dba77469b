// Stand-in for AMap's BitmapDescriptorFactory (see LatLng).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resource) {
        return new BitmapDescriptor(resource);
    }
}
