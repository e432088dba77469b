/*
 * Wraps the device-related HTTP calls: each method builds a JSON body on a CommonParamBuilder and
 * posts it to one ApiUrls endpoint through HttpClient. fetchDevices and fetchDevicePositions wait
 * for the reply and return a converted DeviceResponse or DevicePositionResponse, or null on
 * failure; the other methods give their ResultCallback to execute. The two position uploads share
 * one rule: when FlagAliases.PRIMARY_FLAG is 1 they send MapUtils.gcj02ToWgs84 output as longitude
 * and latitude plus the raw input as amap_ keys, otherwise only the raw pair.
 */
package com.syvazo.carego.module_main.model.dashboard;

import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.JsonConverter;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_main.FlagAliases;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.model.realtimetrace.RealTimeTraceHistory;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.common.util.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRepository {

    /**
     * Log tag for every Logger call in this class.
     */
    private static final String TAG = "d";

    /**
     * 获取所有设备
     */
    public DeviceResponse fetchDevices() {
        try {
            // execute() with no callback returns the okhttp Response directly and declares
            // IOException, so this call waits for the reply on the calling thread.
            Response response = HttpClient.post(ApiUrls.GET_USER_DEVICE)
                    .upJson(new CommonParamBuilder())
                    .execute();
            try {
                // Any Throwable from conversion, runtime errors included, is printed and
                // swallowed, and the method falls through to return null.
                DeviceResponse response1 = new JsonConverter<>(DeviceResponse.class).convertResponse(response);
                // On success the wrapper's getResult() is returned; otherwise the wrapper itself
                // goes back so the caller can still inspect the failed reply.
                return response1.isSuccess() ? response1.getResult() : response1;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the request throws IOException or conversion fails, so callers must check
        // for null.
        return null;
    }


    /**
     * 实时位置上传
     *
     * @param deviceId
     * @param gps
     * @param isOutOfDistance
     * @param resultCallback
     */
    public RealTimeTraceHistory uploadPosition(String deviceId, Gps gps, boolean isOutOfDistance, ResultCallback resultCallback) {
        // Builds one position entry and a RealTimeTraceHistory that mirrors it; the history is
        // returned whatever the server later replies.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        RealTimeTraceHistory history = new RealTimeTraceHistory();
        try {
            // 1: Gaode (AMap)
            if (1 == FlagAliases.PRIMARY_FLAG) {
                Logger.d(TAG, "Is Gaode Map, need upload gaode longitude and latitude.");
                // The converted Gps supplies longitude and latitude while the untouched input
                // fills the amap_ keys. A null gps throws here; the catch below prints it and the
                // request still goes out with an empty positions array.
                Gps gpsG = MapUtils.gcj02ToWgs84(gps.getLongitude(), gps.getLatitude());

                object.put("longitude", gpsG.getLongitude());
                object.put("latitude", gpsG.getLatitude());
                object.put("amap_longitude", gps.getLongitude());
                object.put("amap_latitude", gps.getLatitude());

                history.setLongitude(gpsG.getLongitude());
                history.setLatitude(gpsG.getLatitude());
                history.setAmap_longitude(gps.getLongitude());
                history.setAmap_latitude(gps.getLatitude());

            } else {
                Logger.d(TAG, "Is not Gaode Map, only upload longitude and latitude.");

                object.put("longitude", gps.getLongitude());
                object.put("latitude", gps.getLatitude());

                history.setLongitude(gps.getLongitude());
                history.setLatitude(gps.getLatitude());
            }

            object.put("out_of_distance", isOutOfDistance);
            // Time is whole seconds because toSeconds truncates, so 1,234,999 ms becomes 1,234;
            // the history reads the clock again for its own value.
            object.put("time", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));

            history.setOut_of_distance(isOutOfDistance);
            history.setTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));

            // Added last, so an exception while filling the object leaves the array empty.
            array.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The outer __time is in milliseconds, unlike the per-entry time in seconds; positions is
        // an array even though this method adds at most one entry.
        HttpClient.post(ApiUrls.SET_REAL_TIME_POSITION)
                .upJson(new CommonParamBuilder().put("__time", System.currentTimeMillis())
                        .put("device_id", deviceId)
                        .put("positions", array))
                .execute(resultCallback);

        return history;
    }


    /**
     * 获取用户设置
     *
     * @param resultCallback 回调
     */
    public void fetchSettings(ResultCallback resultCallback) {
        HttpClient.post(ApiUrls.GET_VOLUME)
                .upJson(new CommonParamBuilder())
                .execute(resultCallback);
    }


    /**
     * get device history.
     *
     * @param deviceId
     * @param requestHistoryLimit
     * @param endTime             end time
     * @param resultCallback      回调.
     */
    public void fetchHistory(String deviceId, int requestHistoryLimit,
                             long endTime, ResultCallback resultCallback) {
        // skip is always 0 and order always false, so only deviceId, the limit and endTime change
        // from one call to the next.
        HttpClient.post(ApiUrls.GET_REAL_TIME_POSITION)
                .upJson(new CommonParamBuilder()
                        .put("__time", System.currentTimeMillis())
                        .put("device_id", deviceId)
                        .put("limit", requestHistoryLimit)
                        .put("skip", 0)
                        .put("order", false)
                        .put("time", endTime))
                .execute(resultCallback);
    }

    /**
     * 上报设备的minor
     *
     * @param deviceId 设备id
     * @param minor    设备minor
     */
    public void fetchDeviceMinor(String deviceId, int minor, ResultCallback resultCallback) {

        // Posts the given minor for deviceId to SET_MINOR; the method returns nothing, and the
        // reply goes to resultCallback.
        HttpClient.post(ApiUrls.SET_MINOR)
                .upJson(new CommonParamBuilder()
                        .put("__time", System.currentTimeMillis())
                        .put("device_id", deviceId)
                        .put("minor", minor))
                .execute(resultCallback);
    }

    // minor 上报
    public void uploadAlertPosition(String deviceId, Gps gps,
                                    int minor, String eventId, int status, ResultCallback resultCallback) throws JSONException {
        // Unlike uploadPosition, JSON errors are not caught here: a JSONException leaves the
        // method before the request is built, so nothing is sent.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();

        // 1: Gaode (AMap)
        if (1 == FlagAliases.PRIMARY_FLAG) {
            Logger.d(TAG, "Is Gaode Map, need upload gaode longitude and latitude.");
            Gps gpsG = MapUtils.gcj02ToWgs84(gps.getLongitude(), gps.getLatitude());

            object.put("longitude", gpsG.getLongitude());
            object.put("latitude", gpsG.getLatitude());
            object.put("amap_longitude", gps.getLongitude());
            object.put("amap_latitude", gps.getLatitude());
        } else {
            Logger.d(TAG, "Is not Gaode Map, only upload longitude and latitude.");

            object.put("longitude", gps.getLongitude());
            object.put("latitude", gps.getLatitude());
        }

        // Besides the coordinates, each entry carries minor, time in seconds, event_id and status.
        object.put("minor", minor);
        object.put("time", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        object.put("event_id", eventId);
        object.put("status", status);
        array.put(object);

        HttpClient.post(ApiUrls.SET_MINOR_POSITION)
                .upJson(new CommonParamBuilder()
                        .put("__time", System.currentTimeMillis())
                        .put("device_id", deviceId)
                        .put("positions", array))
                .execute(resultCallback);
    }


    /**
     * 修改设备名称
     *
     * @param deviceId       设备id
     * @param name           设备名称
     * @param avatar         头像
     * @param resultCallback 回调
     */
    public void updateDeviceInfo(String deviceId, String name, String avatar,
                                 ResultCallback resultCallback) {
        // Both avatar and name go into every request, whichever one the caller means to change.
        HttpClient.post(ApiUrls.MODIFY_DEVICE)
                .upJson(new CommonParamBuilder()
                        .put("__time", System.currentTimeMillis())
                        .put("device_id", deviceId)
                        .put("avatar", avatar)
                        .put("name", name))
                .execute(resultCallback);
    }

    /**
     * 设置失去联系铃声
     *
     * @param deviceId       设备id
     * @param awayRemindSound 铃声开关
     * @param resultCallback 回调
     */
    public void setAwayRemindSound(String deviceId, boolean awayRemindSound,
                                   ResultCallback resultCallback) {
        HttpClient.post(ApiUrls.SET_AWAY_REMIND)
                .upJson(new CommonParamBuilder()
                        .put("__time", System.currentTimeMillis())
                        .put("device_id", deviceId)
                        .put("away_remind_sound", awayRemindSound))
                .execute(resultCallback);
    }


    /**
     * 查询设备清单及当前位置参数
     */
    public DevicePositionResponse fetchDevicePositions() {
        try {
            // version 2.0 is added only when RegionUtils.isPrimaryRegion() is true, while
            // read_status true is sent in every case.
            CommonParamBuilder builder = new CommonParamBuilder();
            if (RegionUtils.isPrimaryRegion()) {
                builder.putString("version", "2.0");
            }
            builder.put("read_status", true);

            Response response = HttpClient.post(ApiUrls.GET_MINOR_POSITION)
                    .upJson(builder)
                    .execute();
            // Failure handling matches fetchDevices: a conversion error or an IOException both end
            // in null.
            try {
                DevicePositionResponse response1 = new JsonConverter<>(DevicePositionResponse.class).convertResponse(response);
                return response1.isSuccess() ? response1.getResult() : response1;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 更新设备是否超出距离
     *
     * @param deviceId
     * @param outOfDistance
     * @param resultCallback
     */
    public void setDeviceOutOfDistance(String deviceId, boolean outOfDistance,
                                       ResultCallback resultCallback) {
        Logger.i(TAG, "setDeviceOutOfDistance, deviceId: " + deviceId
                + ", outOfDistance: " + outOfDistance);
        HttpClient.post(ApiUrls.SET_OUT_OF_DISTANCE)
                .upJson(new CommonParamBuilder()
                        .put("__time", System.currentTimeMillis())
                        .put("device_id", deviceId)
                        .put("out_of_distance", outOfDistance))
                .execute(resultCallback);
    }
}
