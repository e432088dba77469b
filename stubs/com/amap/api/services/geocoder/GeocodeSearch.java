// Stand-in for AMap's GeocodeSearch (served in com.amap.api:search): its web service can't be
// reached here and no place data is at hand (Android's Geocoder answers nothing under
// Robolectric), so a reverse lookup names the point by its coordinates, country unknown. Only
// the members the app calls.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public final class GeocodeSearch {

    public GeocodeSearch(Context context) {
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        LatLonPoint point = query.getPoint();
        StreetNumber street = new StreetNumber();
        street.setStreet(String.format(Locale.US, "%.4f, %.4f", point.getLatitude(), point.getLongitude()));
        RegeocodeAddress address = new RegeocodeAddress();
        address.setStreetNumber(street);
        address.setTownship("");
        address.setDistrict("");
        address.setCity("");
        address.setCountry("");
        return address;
    }
}
