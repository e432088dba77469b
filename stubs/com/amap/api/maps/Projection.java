// Stand-in for AMap's Projection (see MapView): Web Mercator between coordinates and the view's
// pixels, 256 dp tiles, the camera target at the centre of the view.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Computes pixels in plain Java from the camera current when getProjection was called, so a later
 * move leaves this object's results unchanged.
 */
public class Projection {
    private final MapView view;
    private final CameraPosition camera;

    Projection(MapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    static float clampZoom(float zoom) {
        return Math.max(3, Math.min(20, zoom));
    }

    /** Mercator x and y of the world in 0..1. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    double tile() {
        return 256 * view.getResources().getDisplayMetrics().density;
    }

    private double world() {
        return tile() * Math.pow(2, camera.zoom);
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round((x(p.longitude) - x(camera.target.longitude)) * world() + width() / 2.0),
                (int) Math.round((y(p.latitude) - y(camera.target.latitude)) * world() + height() / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        return new LatLng(latitude(y(camera.target.latitude) + (p.y - height() / 2.0) / world()),
                longitude(x(camera.target.longitude) + (p.x - width() / 2.0) / world()));
    }
}
