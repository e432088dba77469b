// Stand-in for AMap's AMap (see MapView): the camera, the markers and lines the map draws
// itself, their listeners, screenshots of the view.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map's state in plain fields that MapView reads to draw and to hit-test taps.
 */
public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    // Where the map SDK opens before the app moves it.
    private CameraPosition camera = new CameraPosition(new LatLng(39.924211, 116.397863), 10);

    AMap(MapView view) {
        this.view = view;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(view, camera);
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.move.apply(this);
        view.invalidate();
        // Both callbacks run at once inside moveCamera with one position, whereas the SDK reports
        // camera changes while its engine renders the move.
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    /** Removes the markers and lines drawn by the map. */
    public final void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** Draws the map view into a bitmap and hands it over on the main thread (status 1: done). */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        view.post(() -> {
            Projection p = getProjection();
            Bitmap bitmap = Bitmap.createBitmap(p.width(), p.height(), Bitmap.Config.ARGB_8888);
            // The picture has only background, lines and markers, with none of the map tiles the
            // SDK's screenshots carry.
            view.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }
}
