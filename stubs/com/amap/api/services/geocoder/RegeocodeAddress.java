// Stand-in for AMap's RegeocodeAddress (com.amap.api:search; see GeocodeSearch): the parts of an
// address.
package com.amap.api.services.geocoder;

/**
 * Holds only five address parts, unlike AMap's, which also gives the province and formatted
 * address.
 */
public class RegeocodeAddress {
    private StreetNumber streetNumber;
    private String township, district, city, country;

    public final StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(StreetNumber streetNumber) {
        this.streetNumber = streetNumber;
    }

    public final String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public final String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public final String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public final String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
