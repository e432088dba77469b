// Stand-in for AMap's MapView (com.amap.api:3dmap). The served SDK's renderer needs its native
// libraries, which don't load under Robolectric: its camera never moves, every point projects to
// (0, 0), screenshots never arrive, and it calls AMap's servers. This view keeps the map's state
// (AMap) and draws a plain background with the lines and markers the map draws itself; a tap
// near such a marker goes to the marker click listener. No tiles.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8EEF2);
    }

    public AMap getMap() {
        return map;
    }

    public final void onCreate(Bundle state) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    public final void onSaveInstanceState(Bundle state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection p = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getOptions().getColor());
            paint.setStrokeWidth(line.getOptions().getWidth());
            List<LatLng> points = line.getOptions().getPoints();
            for (int i = 1; i < points.size(); i++) {
                Point a = p.toScreenLocation(points.get(i - 1)), b = p.toScreenLocation(points.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        for (Marker marker : map.markers) {
            MarkerOptions o = marker.getOptions();
            Drawable icon = o.getIcon() == null ? null : getContext().getDrawable(o.getIcon().getResource());
            if (icon != null) {
                Point at = p.toScreenLocation(o.getPosition());
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 24;
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 24;
                int left = Math.round(at.x - w * o.getAnchorU()), top = Math.round(at.y - h * o.getAnchorV());
                icon.setBounds(left, top, left + w, top + h);
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
            Projection p = map.getProjection();
            Marker nearest = null;
            double best = 24 * getResources().getDisplayMetrics().density;
            for (Marker marker : map.markers) {
                Point at = p.toScreenLocation(marker.getPosition());
                double d = Math.hypot(at.x - event.getX(), at.y - event.getY());
                if (d <= best) {
                    best = d;
                    nearest = marker;
                }
            }
            if (nearest != null) {
                map.markerClickListener.onMarkerClick(nearest);
            }
        }
        return true;
    }
}
