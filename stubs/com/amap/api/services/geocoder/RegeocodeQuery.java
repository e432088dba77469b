// Stand-in for AMap's RegeocodeQuery (see GeocodeSearch): a point to name.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String coordinateType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
