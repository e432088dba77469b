/*
 * Converts between WGS84, GCJ02 and BD09 coordinates, decides whether a point lies in China, opens
 * installed map apps with a route to a destination, and looks up place and country names.
 * resolveLocation tests a WGS84 point against the polygon from getChinaPolygon with
 * isPointInPolygon, and only then offsets it through the shared transformLat and transformLng
 * formulas. Name lookups go through the singleton from getInstance, whose thread pool runs
 * CountryLookupTask or AddressLookupTask; these answer through the callback on that pool thread.
 * AddressLookupTask fills the KvStorage cache that getPositionName reads first, and
 * navigateWithMap expects one of the names produced by getInstalledMapApps.
 */
package com.syvazo.carego.module_main.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.syvazo.carego.module_main.FlagAliases;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.common.util.AppUtils;
import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MapUtils
{
  private static final String TAG = "h";
  /**
   * Stays null until the first getChinaPolygon call fills it; after that the same list object is
   * returned to every caller.
   */
  private static volatile List<Gps> CHINA_POLYGON = null;

  /**
   * location and targetLocation are plain holders on the singleton, written and read here only
   * through their setters and getters, with no synchronization.
   */
  private Gps location;

  private Gps targetLocation;

  /**
   * PI, EARTH_RADIUS and ECCENTRICITY_SQ feed toGcj02 and offsetToGcj02, where they turn the
   * offsets from transformLat and transformLng, which are in the length unit of EARTH_RADIUS, into
   * degrees through the radii of curvature.
   */
  public static double PI = 3.14159265358979324D;
  public static double EARTH_RADIUS = 6378245.0D;
  public static double ECCENTRICITY_SQ = 0.006693421622965943D;
  public static int DEFAULT_SCALE = 30;

  /**
   * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, so
   * construction is lazy and happens once without explicit locking.
   */
  private static class SingletonHolder {
    private static MapUtils INSTANCE = new MapUtils();
  }

  /**
   * Cached pool that runs each lookup task: idle threads are reused, and a new thread is started
   * whenever all existing ones are busy.
   */
  ExecutorService executor = Executors.newCachedThreadPool();


  private MapUtils() {}


  public static MapUtils getInstance()
  {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Uses the GCJ02 coordinates when both are positive; otherwise offsets the WGS84
   * coordinates to GCJ02 if they lie inside China, or returns them unchanged.
   */
  public static Gps resolveLocation(double wgsLat, double wgsLng, double gcjLat, double gcjLng)
  {
    Gps gps;
    // A GCJ02 value of zero or below in either coordinate counts as absent, so a pair such as (0,
    // 0) falls through to the WGS84 branches.
    if (gcjLat > 0.0D && gcjLng > 0.0D) {
      Logger.info(TAG, "GCJ02 location.");
      gps = new Gps(gcjLat, gcjLng);
    } else if (isInChina(wgsLat, wgsLng)) {
      Logger.info(TAG, "WGS84 location convert.");
      // Arguments go longitude first. isInChina has already placed the point inside the polygon,
      // and the polygon lies within isOutOfChina's box, so offsetToGcj02 does not return null on
      // this path.
      gps = offsetToGcj02(wgsLng, wgsLat);
    } else {
      Logger.info(TAG, "WGS84 location.");
      gps = new Gps(wgsLat, wgsLng);
    }
    return gps;
  }

  /**
   * Takes latitude first, unlike isOutOfChina, and tests against the border polygon rather than a
   * rectangle.
   */
  public static boolean isInChina(double lat, double lng)
  {
    return isPointInPolygon(lat, lng, getChinaPolygon());
  }

  public static boolean isOutOfChina(double lon, double lat)
  {
    // Rectangle test only, with longitude first: lon 139, lat 35 is out because 139 > 137.8347.
    // Points outside the border but inside the box still count as in.
    return (lon < 72.004D) || (lon > 137.8347D) || (lat < 0.8293D) || (lat > 55.8271D);
  }

  /**
   * Each display name added here is a key that navigateWithMap switches on, so the two sets of
   * strings must stay in step. The order is Baidu, AutoNavi, Google, Tencent, and an empty list
   * means none of the four packages is installed.
   */
  public static List<String> getInstalledMapApps(Context context)
  {
    List<String> installedMapApps = new ArrayList<>();

    if (AppUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
      installedMapApps.add("Baidu Map");
    }
    if (AppUtils.isAppInstalled(context, "com.autonavi.minimap")) {
      installedMapApps.add("Auto Navi Map");
    }
    if (AppUtils.isAppInstalled(context, "com.google.android.apps.maps")) {
      installedMapApps.add("Google Map");
    }
    if (AppUtils.isAppInstalled(context, "com.tencent.map")) {
      installedMapApps.add("Tencent Map");
    }
    return installedMapApps;
  }


  public static void navigateWithMap(Context context, Gps location, String mapName)
  {
    Logger.info(TAG, "Try navigate with map: " + mapName);
    // A null mapName throws NullPointerException from the string switch. "Sogou Map" is accepted
    // even though getInstalledMapApps never returns it, and any unlisted name only logs an error.
    switch (mapName) {
    case "Baidu Map":
      goToBaiduMap(context, location);
      break;
    case "Auto Navi Map":
      goToGaodeMap(context, location);
      break;
    case "Google Map":
      goToGoogleMap(context, location);
      break;
    case "Tencent Map":
      goToTencentMap(context, location);
      break;
    case "Sogou Map":
      goToSogouMap(context, location);
      break;
    default:
      Logger.error(TAG, "The navigation with the map is not define yet, map: " + mapName);
    }
  }

  /**
   * Only logs: if the Sogou package is installed it reports that the app is not supported,
   * otherwise that the app was not found. location is not used.
   */
  private static void goToSogouMap(Context context, Gps location)
  {
    Logger.info(TAG, "goToSogouMap");
    if (AppUtils.isAppInstalled(context, "com.sogou.map.android.maps")) {
      try {
        Logger.error(TAG, "Not support sogou map yet.");
      } catch (Exception e) {
        Logger.error(TAG, "Try navigate with Sogou map error. Error message: " + e.getMessage());
      }
    } else {
      Logger.error(TAG, "Can't find Sogou map.");
    }
  }

  private static void goToTencentMap(Context context, Gps location) {
    Logger.info(TAG, "goToTencentMap");
    if (AppUtils.isAppInstalled(context, "com.tencent.map")) {
      try {
        Intent tencentMap = new Intent(Intent.ACTION_VIEW);
        // The destination is the given latitude,longitude unchanged, and the origin coordinates
        // are written as 0,0. Launch failures, such as no activity handling the qqmap scheme, are
        // caught and logged, not rethrown.
        tencentMap.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=" + 0 + "," + 0 + "&to=我的目的地&tocoord=" + location
          .getLatitude() + "," + location.getLongitude() + "&policy=1&referer=myapp"));
        context.startActivity(tencentMap);
      } catch (Exception e) {
        Logger.error(TAG, "Try navigate with Tencent map error. Error message: " + e.getMessage());
      }
    } else {
      Logger.error(TAG, "Can't find Tencent map.");
    }
  }

  private static void goToGoogleMap(Context context, Gps location) {
    Logger.info(TAG, "goToGoogleMap");
    if (AppUtils.isAppInstalled(context, "com.google.android.apps.maps")) {
      try {
        Uri gmIntentUri2 = Uri.parse("https://www.google.com/maps/dir/?api=1&origin=&destination=" + location
          .getLatitude() + "," + location.getLongitude());
        Intent gmIntent2 = new Intent(Intent.ACTION_VIEW);
        gmIntent2.setData(gmIntentUri2);
        // Binding the intent to the Google Maps package keeps a browser or another app from
        // handling the https link. The origin is left empty.
        gmIntent2.setPackage("com.google.android.apps.maps");

        context.startActivity(gmIntent2);
      } catch (Exception e) {
        Logger.error(TAG, "Try navigate with Google map error. Error message: " + e.getMessage());
      }
    } else {
      Logger.error(TAG, "Can't find Google map.");
    }
  }

  private static void goToGaodeMap(Context context, Gps location) {
    Logger.info(TAG, "goToGaodeMap");
    if (AppUtils.isAppInstalled(context, "com.autonavi.minimap")) {
      try {
        Intent ggIntent = new Intent(Intent.ACTION_VIEW);
        // The start fields are left empty, and unlike goToBaiduMap no coordinate conversion is
        // applied to location.
        ggIntent.setData(Uri.parse("amapuri://route/plan/?sid=&slat=&slon=&sname=&did=&dlat=" + location
          .getLatitude() + "&dlon=" + location.getLongitude() + "&dname=" + "我的目的地" + "&dev=0&t=0"));
        context.startActivity(ggIntent);
      } catch (Exception e) {
        Logger.error(TAG, "Try navigate with Gaode map error. Error message: " + e.getMessage());
      }
    } else {
      Logger.error(TAG, "Can't find Gaode map.");
    }
  }

  private static void goToBaiduMap(Context context, Gps location)
  {
    // Treats location as GCJ02 and converts it to BD09 (gcj02ToBd09 takes longitude first). The
    // conversion runs even when Baidu Map is not installed.
    location = gcj02ToBd09(location.getLongitude(), location.getLatitude());
    Logger.info(TAG, "goToBaiduMap");
    if (AppUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
      try {
        // Intent.getIntent parses the intent: URI, whose scheme and package parts aim it at the
        // Baidu app. A URI parse error lands in the catch below, just like a launch failure.
        Intent ibaidu = Intent.getIntent("intent://map/direction?destination=latlng:" + location.getLatitude() + "," + location.getLongitude() + "|name:" + "我的目的地" + "&mode=driving&region=北京&src=exampleapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        context.startActivity(ibaidu);
      } catch (Exception e) {
        Logger.error(TAG, "Try navigate with baidu map error. Error message: " + e.getMessage());
      }
    } else {
      Logger.error(TAG, "Can't find Baidu map.");
    }
  }

  /**
   * Ray-crossing test: for each edge i→j, with the last edge wrapping to vertex 0, it counts edges
   * that straddle pointLng and cross it at a latitude above pointLat; an odd count means inside.
   * Despite their names, dLon* hold latitudes and dLat* hold longitudes, and the comparisons match
   * that. An empty list leaves the count at 0 and gives false.
   */
  public static boolean isPointInPolygon(double pointLat, double pointLng, List<Gps> sPoints) {
    int i, j = 0;
    int iSum = 0;
    int iCount = sPoints.size();
    for (i = 0; i < iCount; i++) {
      if (i == iCount - 1) {
        j = 0;
      } else {
        j = i + 1;
      }
      double dLon1 = sPoints.get(i).getLatitude();
      double dLat1 = sPoints.get(i).getLongitude();
      double dLon2 = sPoints.get(j).getLatitude();
      double dLat2 = sPoints.get(j).getLongitude();

      // A point on a vertex counts as inside
      if (((dLon1 == pointLat) && (dLat1 == pointLng)) || ((dLon2 == pointLat) && (dLat2 == pointLng))) {
        return true;
      }
      // The half-open straddle test (one end below, the other at or above) counts a vertex lying
      // exactly at pointLng once, not twice. It also skips edges whose ends share a longitude, so
      // the division below never divides by zero.
      if (((dLat1 < pointLng) && (dLat2 >= pointLng)) || ((dLat1 >= pointLng) && (dLat2 < pointLng)))
      {
        // Latitude where the edge crosses longitude pointLng, by linear interpolation. For
        // example, edge (lat 20, lng 100)→(lat 30, lng 110) with pointLng 105 gives 20 + 5 * 10 /
        // 10 = 25.
        double dLon = dLon1 + (pointLng - dLat1) * (dLon2 - dLon1) / (dLat2 - dLat1);

        // A point on an edge counts as inside
        if (dLon == pointLat)
        {
          return true;
        }
        // Only crossings on one side of the point, at greater latitude, are counted, as for a ray
        // cast in one direction.
        if (dLon > pointLat)
        {
          iSum++;
        }
      } }
    // For example, a single crossing above the point leaves iSum at 1, which is odd, so the point
    // is enclosed.
    return iSum % 2 != 0;
  }

  /** Approximate border outline of China as latitude/longitude points. */
  public static synchronized List<Gps> getChinaPolygon()
  {
    // The synchronized method and the inner block both lock on MapUtils.class, so callers of this
    // method never see the list while it is being filled, and it is built only once.
    if (CHINA_POLYGON == null) {
      synchronized (MapUtils.class) {
        if (CHINA_POLYGON == null) {
          CHINA_POLYGON = new ArrayList<>();
          // Gps takes latitude first. The vertices must run in order around the border, because
          // isPointInPolygon joins each vertex to the next.
          CHINA_POLYGON.add(new Gps(49.150669D, 87.415081D));
          CHINA_POLYGON.add(new Gps(48.366450179D, 85.75270853D));
          CHINA_POLYGON.add(new Gps(47.0253058185D, 85.3847443554D));
          CHINA_POLYGON.add(new Gps(45.240655D, 82.5214D));
          CHINA_POLYGON.add(new Gps(44.8957121295D, 79.9392351487D));
          CHINA_POLYGON.add(new Gps(43.1166843846D, 80.6751253982D));
          CHINA_POLYGON.add(new Gps(41.870169D, 79.688216D));
          CHINA_POLYGON.add(new Gps(39.289619D, 73.617108D));
          CHINA_POLYGON.add(new Gps(34.230343D, 78.91553D));
          CHINA_POLYGON.add(new Gps(31.023886D, 78.91553D));
          CHINA_POLYGON.add(new Gps(27.179359D, 88.997248D));
          CHINA_POLYGON.add(new Gps(28.096917D, 89.73314D));
          CHINA_POLYGON.add(new Gps(27.409476D, 98.674227D));
          CHINA_POLYGON.add(new Gps(23.90855D, 97.570389D));
          CHINA_POLYGON.add(new Gps(24.077583D, 98.78461D));
          CHINA_POLYGON.add(new Gps(22.137564D, 99.189351D));
          CHINA_POLYGON.add(new Gps(21.139895D, 101.764972D));
          CHINA_POLYGON.add(new Gps(22.274622D, 101.728178D));
          CHINA_POLYGON.add(new Gps(23.264194D, 105.370843D));
          CHINA_POLYGON.add(new Gps(22.71912D, 106.695448D));
          CHINA_POLYGON.add(new Gps(21.9945711661D, 106.7256731791D));
          CHINA_POLYGON.add(new Gps(21.484705D, 108.020053D));
          CHINA_POLYGON.add(new Gps(20.447844D, 109.381453D));
          CHINA_POLYGON.add(new Gps(18.668985D, 108.240821D));
          CHINA_POLYGON.add(new Gps(17.401734D, 109.933372D));
          CHINA_POLYGON.add(new Gps(19.508567D, 111.405156D));
          CHINA_POLYGON.add(new Gps(21.2716775175D, 111.2514995205D));
          CHINA_POLYGON.add(new Gps(22.1818312942D, 113.4258358111D));
          CHINA_POLYGON.add(new Gps(22.2249729295D, 113.5913115D));
          CHINA_POLYGON.add(new Gps(22.4501912753D, 113.894684449D));
          CHINA_POLYGON.add(new Gps(22.5959159322D, 114.3623797842D));
          CHINA_POLYGON.add(new Gps(22.433461D, 114.519474D));
          CHINA_POLYGON.add(new Gps(22.9680954377D, 116.8326939975D));
          CHINA_POLYGON.add(new Gps(25.378822D, 119.966798D));
          CHINA_POLYGON.add(new Gps(28.3261276204D, 121.7724402562D));
          CHINA_POLYGON.add(new Gps(31.988361D, 123.880823D));
          CHINA_POLYGON.add(new Gps(39.87597D, 124.469537D));
          CHINA_POLYGON.add(new Gps(41.735089D, 126.953172D));
          CHINA_POLYGON.add(new Gps(41.514216D, 124.469537D));
          CHINA_POLYGON.add(new Gps(42.984208179D, 131.0676468344D));
          CHINA_POLYGON.add(new Gps(45.269081D, 131.846853D));
          CHINA_POLYGON.add(new Gps(45.060837D, 133.061074D));
          CHINA_POLYGON.add(new Gps(48.448026D, 135.011188D));
          CHINA_POLYGON.add(new Gps(50.227074D, 127.689064D));
          CHINA_POLYGON.add(new Gps(53.351607D, 125.371004D));
          CHINA_POLYGON.add(new Gps(47.559081D, 115.142107D));
          CHINA_POLYGON.add(new Gps(47.133937D, 119.115923D));
          CHINA_POLYGON.add(new Gps(44.825646D, 111.278675D));
          CHINA_POLYGON.add(new Gps(42.529356D, 109.254972D));
          CHINA_POLYGON.add(new Gps(43.259816D, 97.296729D));
          CHINA_POLYGON.add(new Gps(45.424762D, 90.968059D));
          CHINA_POLYGON.add(new Gps(47.807557D, 90.673702D));
          // Repeats the first vertex to close the ring. The edge it forms through the wrap-around
          // to index 0 has zero length and never straddles, so it adds no crossing.
          CHINA_POLYGON.add(new Gps(49.150669D, 87.415081D));
        }
      }
    }
    return CHINA_POLYGON;
  }

  /**
   * Takes longitude first. It moves the point to polar form, perturbs the radius and angle by
   * small sine and cosine terms, converts back, and then shifts by a fixed 0.0065 in longitude and
   * 0.006 in latitude. The resulting Gps is built latitude first.
   */
  public static Gps gcj02ToBd09(double gclng, double gclat) {
    double x = gclng;double y = gclat;
    double z = Math.sqrt(x * x + y * y) + 2.0E-5D * Math.sin(y * PI * 3000.0D / 180.0D);
    double theta = Math.atan2(y, x) + 3.0E-6D * Math.cos(x * PI * 3000.0D / 180.0D);
    double bdlng = z * Math.cos(theta) + 0.0065D;
    double bdlat = z * Math.sin(theta) + 0.006D;
    return new Gps(bdlat, bdlng);
  }

  /**
   * Approximate inverse: it applies the forward offset once at the given point and subtracts it. A
   * point that toGcj02 would move 0.002 higher in latitude comes back 0.002 lower, and a point
   * outside isOutOfChina's box is returned unchanged.
   */
  public static Gps gcj02ToWgs84(double longitude, double latitude) {
    Gps gps = toGcj02(longitude, latitude);
    return new Gps(latitude * 2.0D - gps.getLatitude(), longitude * 2.0D - gps.getLongitude());
  }

  /**
   * Same computation as offsetToGcj02, except that a point outside the box comes back unchanged
   * instead of null.
   */
  public static Gps toGcj02(double longitude, double latitude) {
    if (isOutOfChina(longitude, latitude)) {
      return new Gps(latitude, longitude);
    }
    // The transforms work on offsets from longitude 105 and latitude 35; for example, lng 116 and
    // lat 40 give x = 11 and y = 5.
    double dlat = transformLat(longitude - 105.0D, latitude - 35.0D);
    double dlng = transformLng(longitude - 105.0D, latitude - 35.0D);
    double radlat = latitude / 180.0D * PI;
    double magic = Math.sin(radlat);
    // magic becomes 1 - e² sin²(lat). magic * sqrtmagic is its 1.5 power, used for the meridian
    // radius in the latitude step. sqrtmagic alone gives the prime vertical radius, which is
    // scaled by cos(lat) for the longitude step.
    magic = 1.0D - ECCENTRICITY_SQ * magic * magic;
    double sqrtmagic = Math.sqrt(magic);
    dlat = dlat * 180.0D / (EARTH_RADIUS * (1.0D - ECCENTRICITY_SQ) / (magic * sqrtmagic) * PI);
    dlng = dlng * 180.0D / (EARTH_RADIUS / sqrtmagic * Math.cos(radlat) * PI);
    double mglat = latitude + dlat;
    double mglng = longitude + dlng;
    return new Gps(mglat, mglng);
  }

  /**
   * Returns null, not the input, for points outside isOutOfChina's box, so any caller that can
   * pass such a point must check for null. Otherwise it computes exactly what toGcj02 does.
   */
  public static Gps offsetToGcj02(double longitude, double latitude)
  {
    if (isOutOfChina(longitude, latitude)) {
      return null;
    }
    double dlat = transformLat(longitude - 105.0D, latitude - 35.0D);
    double dlng = transformLng(longitude - 105.0D, latitude - 35.0D);
    double radlat = latitude / 180.0D * PI;
    double magic = Math.sin(radlat);
    magic = 1.0D - ECCENTRICITY_SQ * magic * magic;
    double sqrtmagic = Math.sqrt(magic);
    dlat = dlat * 180.0D / (EARTH_RADIUS * (1.0D - ECCENTRICITY_SQ) / (magic * sqrtmagic) * PI);
    dlng = dlng * 180.0D / (EARTH_RADIUS / sqrtmagic * Math.cos(radlat) * PI);
    double mglat = latitude + dlat;
    double mglng = longitude + dlng;
    return new Gps(mglat, mglng);
  }

  /**
   * x and y are the longitude and latitude offsets from 105 and 35. The polynomial plus the sine
   * series gives a latitude shift that toGcj02 and offsetToGcj02 convert into degrees.
   */
  private static double transformLat(double x, double y)
  {
    double ret = -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x));
    ret += (20.0D * Math.sin(6.0D * x * PI) + 20.0D * Math.sin(2.0D * x * PI)) * 2.0D / 3.0D;
    ret += (20.0D * Math.sin(y * PI) + 40.0D * Math.sin(y / 3.0D * PI)) * 2.0D / 3.0D;
    ret += (160.0D * Math.sin(y / 12.0D * PI) + 320.0D * Math.sin(y * PI / 30.0D)) * 2.0D / 3.0D;
    return ret;
  }

  /**
   * Longitude counterpart of transformLat: its last two sine groups depend on x where
   * transformLat's depend on y.
   */
  private static double transformLng(double x, double y) {
    double ret = 300.0D + x + 2.0D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x));
    ret += (20.0D * Math.sin(6.0D * x * PI) + 20.0D * Math.sin(2.0D * x * PI)) * 2.0D / 3.0D;
    ret += (20.0D * Math.sin(x * PI) + 40.0D * Math.sin(x / 3.0D * PI)) * 2.0D / 3.0D;
    ret += (150.0D * Math.sin(x / 12.0D * PI) + 300.0D * Math.sin(x / 30.0D * PI)) * 2.0D / 3.0D;
    return ret;
  }


  public void getPositionCountryName(Context activity, Gps location, BoolStringResultCallback callback)
  {
    Logger.debug(TAG, "getPositionCountryName");
    // Returns at once, and the callback always runs later on a pool thread. The task gets
    // FlagAliases.PRIMARY_FLAG as its mapType, which selects the geocoder in
    // CountryLookupTask.run.
    this.executor.submit(new CountryLookupTask(callback, FlagAliases.PRIMARY_FLAG, activity, location));
  }

  public void getPositionName(Context context, Gps location, StringResultCallback callback)
  {
    // A cache hit calls back synchronously on the caller's thread, while a miss calls back later
    // from a pool thread, so callers must handle both. The key is the prefix plus Gps.toString(),
    // so a hit needs the same toString text.
    if (KvStorage.contains("KEY_POSITION_NAME" + location.toString())) {
      String positionName = KvStorage.getString("KEY_POSITION_NAME" + location.toString(), "");
      callback.onResult(positionName);
      return;
    }
    this.executor.submit(new AddressLookupTask(callback, FlagAliases.PRIMARY_FLAG, context, location));
  }

  public void setLocation(Gps location)
  {
    this.location = location;
  }

  public void setTargetLocation(Gps targetLocation) {
    this.targetLocation = targetLocation;
  }

  public Gps getLocation() {
    return this.location;
  }

  public Gps getTargetLocation() {
    return this.targetLocation;
  }

  /**
   * Static nested class, so it holds no reference to a MapUtils instance.
   */
  public static class CountryLookupTask implements Runnable {
    private BoolStringResultCallback callback;
    private int mapType;
    private Context context;
    private Gps gps;

    public CountryLookupTask(BoolStringResultCallback callback, int mapType, Context context, Gps gps) {
      this.callback = callback;
      this.mapType = mapType;
      this.context = context;
      this.gps = gps;
    }

    @Override
    public void run()
    {
      // mapType 1 uses the AMap GeocodeSearch service; any other value uses the platform Geocoder.
      if (this.mapType == 1) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this.context);
        LatLonPoint latLonPoint = new LatLonPoint(this.gps.getLatitude(), this.gps.getLongitude());
        // Search radius 200 with coordinate type "gps", so AMap treats the point as raw GPS
        // coordinates rather than its own system.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200.0F, "gps");
        try { RegeocodeAddress regeocodeAddress = geocodeSearch.getFromLocation(regeocodeQuery);
          if (regeocodeAddress == null) {
            // Failure sends false first with the in-China flag defaulting to true. The
            // fall-through at the end of run sends the same arguments after an exception.
            this.callback.onResult(false, true, null, null);
            return;
          }

          String aim = regeocodeAddress.getCountry();
          // AMap reports the country only as a name, which is compared with the Chinese name for
          // China. No code is available, so the third argument is null.
          boolean isInChina = "中国".equals(aim);
          this.callback.onResult(true, isInChina, null, aim);
          return;
        }
        catch (AMapException e)
        {
          e.printStackTrace();
        }

      }
      else {
        Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
        try {
          List<Address> addressList = geocoder.getFromLocation(this.gps
            .getLatitude(), this.gps.getLongitude(), 1);
          if (addressList != null && addressList.size() > 0) {
            String aim = addressList.get(0).getCountryCode();
            // The Geocoder branch compares the ISO country code case-insensitively and passes both
            // the code and the country name.
            boolean isInChina = "CN".equalsIgnoreCase(aim);
            this.callback.onResult(true, isInChina, aim, addressList.get(0).getCountryName());
            return;
          }
          this.callback.onResult(false, true, null, null);
          return;
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
      // Reached only after an exception in either branch, since every other path returns earlier.
      this.callback.onResult(false, true, null, null);
    }
  }

  /**
   * Inner, non-static class, so creating it needs an enclosing MapUtils; getPositionName supplies
   * the singleton.
   */
  public class AddressLookupTask implements Runnable {
    private StringResultCallback callback;
    private int mapType;
    private Context context;
    private Gps gps;

    public AddressLookupTask(StringResultCallback callback, int mapType, Context context, Gps gps) {
      this.callback = callback;
      this.mapType = mapType;
      this.context = context;
      this.gps = gps;
    }

    @Override
    public void run()
    {
      if (this.mapType == 1) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this.context);
        LatLonPoint latLonPoint = new LatLonPoint(this.gps.getLatitude(), this.gps.getLongitude());
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200.0F, "gps");
        try
        {
          RegeocodeAddress regeocodeAddress = geocodeSearch.getFromLocation(regeocodeQuery);
          if (regeocodeAddress == null) {
            // The empty result is not cached, so a later getPositionName repeats the lookup.
            this.callback.onResult("");
          } else {
            // Joins street, township, district, city and country with single spaces, and caches
            // the result under the same key that getPositionName checks.
            String aim = regeocodeAddress.getStreetNumber().getStreet() + " " + regeocodeAddress.getTownship() + " " + regeocodeAddress.getDistrict() + " " + regeocodeAddress.getCity() + " " + regeocodeAddress.getCountry();
            KvStorage.putString("KEY_POSITION_NAME" + this.gps.toString(), aim);
            this.callback.onResult(aim);
          }
        } catch (AMapException e) {
          e.printStackTrace();
          // Both AMap failure paths report an empty string.
          this.callback.onResult("");
        }
      }
      else {
        Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
        try {
          List<Address> addressList = geocoder.getFromLocation(this.gps
            .getLatitude(), this.gps.getLongitude(), 1);
          if (addressList != null && addressList.size() > 0) {
            // Concatenating a missing field produces the text "null", which the replace calls
            // below strip, leaving the spaces around it.
            String aim = addressList.get(0).getSubThoroughfare() + " " + addressList.get(0).getThoroughfare() + " " + addressList.get(0).getSubLocality() + " " + addressList.get(0).getLocality() + " " + addressList.get(0).getSubAdminArea() + " " + addressList.get(0).getAdminArea();
            KvStorage.putString("KEY_POSITION_NAME" + this.gps.toString(), aim.replace("null", ""));
            this.callback.onResult(aim.replace("null", ""));
            return;
          }
        }
        catch (IOException e) {
          e.printStackTrace();
        }
        // Reached on a null or empty list and after an IOException; nothing is cached in either
        // case.
        this.callback.onResult("");
      }
    }
  }
}
