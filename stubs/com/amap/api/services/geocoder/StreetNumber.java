// Stand-in for AMap's StreetNumber (com.amap.api:search; see GeocodeSearch).
package com.amap.api.services.geocoder;

public class StreetNumber {
    private String street;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
