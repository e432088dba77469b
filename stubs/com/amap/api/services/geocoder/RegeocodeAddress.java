// Stand-in for AMap's RegeocodeAddress (see GeocodeSearch): the parts of an address.
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {
    private final Address address;

    RegeocodeAddress(Address address) {
        this.address = address;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public final StreetNumber getStreetNumber() {
        return new StreetNumber(text(address.getThoroughfare()));
    }

    public final String getTownship() {
        return text(address.getSubLocality());
    }

    public final String getDistrict() {
        return text(address.getSubAdminArea());
    }

    public final String getCity() {
        return text(address.getLocality());
    }

    /** AMap names countries in Chinese, China as "中国". */
    public final String getCountry() {
        return "CN".equalsIgnoreCase(address.getCountryCode()) ? "中国" : text(address.getCountryName());
    }
}
