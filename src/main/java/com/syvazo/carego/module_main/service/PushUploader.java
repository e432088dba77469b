package com.syvazo.carego.module_main.service;

import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;
import com.syvazo.carego.module_main.FlagAliases;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.common.util.Logger;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Posts a device event to PUSH_MESSAGE, with the event fields nested under "message"; they become
 * the extras of the alert push that DeviceBeaconService.handleAlertMessage reads. The callers
 * hand the label as type, the text as title, the device id as description, the alarm's id as
 * deviceId, the minor as priority, the alert's cmd (0 SOS on, 1 SOS off, 2 follow-me on, 3 off) as
 * mode and "alert" as push sound.
 */
public class PushUploader {
    private final static String tag = "f";

    public void uploadPushInfo(DevicePushInfo devicePushInfo, ResultCallback callback) {
        CommonParamBuilder builder = new CommonParamBuilder();
        // __time is in milliseconds, while the nested time field is in seconds.
        builder.put("__time", System.currentTimeMillis())
                .put("title", devicePushInfo.getType())
                .put("description", devicePushInfo.getTitle());

        // Any exception in here, such as from a null location, is only printed. The request is
        // then not sent and the callback is not called.
        try {
            JSONObject jsonObject = new JSONObject();
            // 高德需要上传两套经纬度
            if (1 == FlagAliases.PRIMARY_FLAG) {
                Logger.info(tag, "Is Gaode Map, need upload gaode longitude and latitude.");
                Gps gps = MapUtils.gcj02ToWgs84(devicePushInfo.getLocation().getLongitude(), devicePushInfo.getLocation().getLatitude());
                jsonObject.put("longitude", gps.getLongitude());
                jsonObject.put("latitude", gps.getLatitude());

                jsonObject.put("amap_longitude", devicePushInfo.getLocation().getLongitude());
                jsonObject.put("amap_latitude", devicePushInfo.getLocation().getLatitude());
            } else {
                Logger.info(tag, "Is not Gaode Map, only upload longitude and latitude.");
                jsonObject.put("longitude", devicePushInfo.getLocation().getLongitude());
                jsonObject.put("latitude", devicePushInfo.getLocation().getLatitude());
            }

            // org.json drops a key whose value is null, so unset string fields are left out rather
            // than sent as null.
            jsonObject.put("device_id", devicePushInfo.getDescription());
            jsonObject.put("event_id", devicePushInfo.getDeviceId());
            jsonObject.put("avatar", devicePushInfo.getAvatar());
            jsonObject.put("minor", devicePushInfo.getPriority());
            jsonObject.put("cmd", devicePushInfo.getMode());
            // Truncates, so 5,999 ms gives 5 s.
            jsonObject.put("time", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            jsonObject.put("type", devicePushInfo.getPushSound());
            jsonObject.put("battery", devicePushInfo.getBattery());
            jsonObject.put("username", devicePushInfo.getUsername());
            jsonObject.put("device_model", devicePushInfo.getDeviceModel());

            builder.put(
                    "message",
                    jsonObject
            );

            builder.put("push_sound", devicePushInfo.getPushSound());

            HttpClient
                    .request(ApiUrls.PUSH_MESSAGE)
                    .upJson(builder)
                    .execute(callback);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
