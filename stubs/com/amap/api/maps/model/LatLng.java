// Stand-in for AMap's LatLng (the 3D map SDK's renderer needs native libraries that don't load
// here): a coordinate pair in degrees.
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
