/*
 * Builds a marker bound to an AMap map from a builder that collects an id, a position, a context,
 * the map and two display flags. The private constructor copies these into inherited fields and
 * then creates a point view and an info view at the position, each only when its flag is set.
 * toScreenLocation turns a Gps into an AMap LatLng and asks the map's current projection for the
 * pixel point, so its result changes as the camera moves.
 */
package com.syvazo.carego.module_main.map.gaode;

import android.content.Context;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.syvazo.carego.module_main.map.bean.AbsMarker;
import com.syvazo.carego.module_main.map.bean.Gps;

/**
 * 高德地图图标
 */

public class GaodeMarker extends AbsMarker {

    private AMap aMap;

    /**
     * Fields are copied before the views are created because both create calls take the already
     * assigned latLng.
     */
    private GaodeMarker(Builder builder) {
        id = builder.id;
        latLng = builder.gps;
        mContext = builder.context;
        aMap = builder.aMap;

        // When the flag is false, iPointView is not assigned here and keeps whatever value the
        // base class gives it.
        if (builder.showPointView) {
            iPointView = createPulseMarkerView(latLng);
        }

        if (builder.showInfoView) {
            iInfoView = createInfoMarkerView(latLng);
        }

    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Point toScreenLocation(Gps gps) {
        LatLng latLng = new LatLng(gps.getLatitude(), gps.getLongitude());
        // The map is read only here, so a marker built without setAMap fails with a
        // NullPointerException on the first projection call.
        return aMap.getProjection().toScreenLocation(latLng);
    }

    public static final class Builder {
        private String id;
        private Gps gps;
        private Context context;
        private boolean showInfoView;
        private boolean showPointView;
        private AMap aMap;

        private Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAMap(AMap aMap) {
            this.aMap = aMap;
            return this;
        }

        public Builder setGps(Gps gps) {
            this.gps = gps;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setShowPointView(boolean val) {
            showPointView = val;
            return this;
        }

        public Builder setShowInfoView(boolean val) {
            showInfoView = val;
            return this;
        }

        /**
         * No field is checked, so any setter left uncalled leaves its field null or false in the
         * built marker.
         */
        public GaodeMarker build() {
            return new GaodeMarker(this);
        }
    }
}
