/*
 * Abstract base View for map markers that stores a Gps position, its screen Point and a uuid,
 * while subclasses implement show, hide and refresh. The only public constructor requires the
 * position and the point.
 */
package com.syvazo.carego.module_main.map.bean;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

public abstract class MarkerView extends View {
    protected Gps latLng;
    private String uuid;
    protected Point point;

    private MarkerView(Context context) {
        super(context);
    }

    public MarkerView(Context context, Gps latLng, Point point) {
        this(context);
        this.latLng = latLng;
        this.point = point;
    }

    public String getUUId() {
        return uuid;
    }

    public abstract void hide(IMarkerHideCallBack iMarkerHideCallBack);

    public abstract void hide();

    /**
     * lat and lng read through latLng, so both need a non-null position.
     */
    public double lat() {
        return latLng.getLatitude();
    }

    public Gps latLng() {
        return latLng;
    }

    public double lng() {
        return latLng.getLongitude();
    }


    public Point point() {
        return point;
    }


    public abstract void refresh(Point point);


    /**
     * The uuid is not set by any constructor and stays null until this is called.
     */
    public void setUUId(String uuid) {
        this.uuid = uuid;
    }

    public abstract void show();


}
