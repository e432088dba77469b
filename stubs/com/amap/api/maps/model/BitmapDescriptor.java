// Stand-in for AMap's BitmapDescriptor (see LatLng): a marker icon, a drawable resource.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resource;

    BitmapDescriptor(int resource) {
        this.resource = resource;
    }

    public int getResource() {
        return resource;
    }
}
