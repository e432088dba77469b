// Stand-in for AMap's CameraUpdateFactory (see MapView): the moves the app makes.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /** Moves the view by pixels: the new centre is the point now at centre + (dx, dy). */
    public static CameraUpdate scrollBy(float dx, float dy) {
        return new CameraUpdate(map -> {
            Projection p = map.getProjection();
            LatLng target = p.fromScreenLocation(new Point(Math.round(p.width() / 2f + dx), Math.round(p.height() / 2f + dy)));
            return new CameraPosition(target, map.getCameraPosition().zoom);
        });
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(target, Projection.clampZoom(zoom)));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    /** The closest view that shows the whole box with padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            Projection p = map.getProjection();
            double x0 = Projection.x(bounds.southwest.longitude), x1 = Projection.x(bounds.northeast.longitude);
            double y0 = Projection.y(bounds.northeast.latitude), y1 = Projection.y(bounds.southwest.latitude);
            LatLng centre = new LatLng(Projection.latitude((y0 + y1) / 2), Projection.longitude((x0 + x1) / 2));
            double scale = Math.min(Math.max(1, p.width() - 2 * padding) / Math.max(x1 - x0, 1e-9),
                    Math.max(1, p.height() - 2 * padding) / Math.max(y1 - y0, 1e-9));
            return new CameraPosition(centre, Projection.clampZoom((float) (Math.log(scale / p.tile()) / Math.log(2))));
        });
    }
}
