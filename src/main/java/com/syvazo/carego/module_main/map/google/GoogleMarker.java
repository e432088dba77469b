/*
 * A Google Maps marker built only through Builder: two flags choose whether it gets a pulse point
 * view and an info view, and its screen positions come from the map's current projection.
 */
package com.syvazo.carego.module_main.map.google;

import android.content.Context;
import android.graphics.Point;

import com.syvazo.carego.module_main.map.bean.AbsMarker;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMarker extends AbsMarker {

    private GoogleMap mapView;

    /**
     * Fields are copied before the views are made, because the create methods are given latLng.
     * With both flags false, the marker has neither view.
     */
    private GoogleMarker(Builder builder) {
        id = builder.id;
        latLng = builder.latLng;
        mContext = builder.context;
        mapView = builder.mapView;
        if (builder.showPulse) {
            iPointView = createPulseMarkerView(latLng);
        }

        if (builder.showInfo) {
            iInfoView = createInfoMarkerView(latLng);
        }
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Reads the projection at call time, so the same Gps gives a different Point after the camera
     * moves. It needs a map set through setMapView.
     */
    @Override
    public Point toScreenLocation(Gps gps) {
        return mapView.getProjection().toScreenLocation(new LatLng(gps.getLatitude(), gps.getLongitude()));
    }

    public static final class Builder {
        private GoogleMap mapView;
        private String id;
        private boolean showPulse;
        private boolean showInfo;
        private Gps latLng;
        private Context context;

        private Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        public Builder setLatLng(Gps latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder setMapView(GoogleMap mapView) {
            this.mapView = mapView;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setShowPulse(boolean showPulse) {
            this.showPulse = showPulse;
            return this;
        }

        /**
         * build checks nothing: unset fields stay null, and both flags default to false.
         */
        public GoogleMarker build() {
            return new GoogleMarker(this);
        }

        public Builder setShowInfo(boolean showInfo) {
            this.showInfo = showInfo;
            return this;
        }
    }
}
