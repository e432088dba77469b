/*
 * Value object describing a marker that the map SDK draws itself: a type, a drawable resource
 * icon, a Gps position and a free-form arg string, built through Builder. getNativeMarkerOption
 * turns it into MarkerOptions for the SDK that matches the type. Type 1 gives AMap options and any
 * other value gives Google Maps options, with the same position, icon and anchor.
 */
package com.syvazo.carego.module_main.map.bean;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class NativeMarker {
    /**
     * The initialiser is overwritten by the constructor with the builder's type, which also
     * defaults to 0.
     */
    private int type = 0;

    private int icon;

    private Gps gps;

    private String arg;

    /**
     * Copies every builder field once; the setters can change them afterwards.
     */
    private NativeMarker(Builder builder) {
        setArg(builder.arg);
        setType(builder.type);
        setGps(builder.gps);
        icon = builder.icon;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Needs a non-null gps and a valid drawable resource id in icon. The returned Object must be
     * cast to the MarkerOptions class of the SDK that the type selects.
     */
    public Object getNativeMarkerOption() {
        if (type == 1) {
            MarkerOptions markerOptions =  new MarkerOptions().position(new LatLng(gps.getLatitude(), gps.getLongitude()));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(icon));


            // An anchor of 0.5, 0.5 centres the icon image on the marker's position.
            markerOptions.anchor(0.5f, 0.5f);
            return  markerOptions;
        }
        // Reached for every type other than 1, including the default 0.
        com.google.android.gms.maps.model.MarkerOptions markerOptions =  new com.google.android.gms.maps.model.MarkerOptions().position(new com.google.android.gms.maps.model.LatLng(gps.getLatitude(), gps.getLongitude()));
        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(icon));


        markerOptions.anchor(0.5f, 0.5f);
        return  markerOptions;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final class Builder {
        private int type;
        private int icon;
        private Gps gps;
        private String arg;

        private Builder() {
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder icon(int val) {
            icon = val;
            return this;
        }

        public Builder gps(Gps val) {
            gps = val;
            return this;
        }

        public Builder arg(String val) {
            arg = val;
            return this;
        }

        public NativeMarker build() {
            return new NativeMarker(this);
        }
    }
}
