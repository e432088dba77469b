// Stand-in for AMap's AMapException (com.amap.api:search; see geocoder.GeocodeSearch).
package com.amap.api.services.core;

public class AMapException extends Exception {
}
