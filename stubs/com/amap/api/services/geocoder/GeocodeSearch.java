// Stand-in for AMap's GeocodeSearch (com.amap.api:search), whose reverse geocoding asks AMap's
// servers, which can't be reached here: it hands on to the platform's Geocoder (in tests
// Robolectric's, which answers what a test sets). No address: null; Geocoder failure: AMapException.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.amap.api.services.core.AMapException;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class GeocodeSearch {
    private final Geocoder geocoder;

    public GeocodeSearch(Context context) {
        geocoder = new Geocoder(context, Locale.getDefault());
    }

    public final RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        try {
            List<Address> found = geocoder.getFromLocation(query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
            return found == null || found.isEmpty() ? null : new RegeocodeAddress(found.get(0));
        } catch (IOException e) {
            throw new AMapException(e.getMessage());
        }
    }
}
