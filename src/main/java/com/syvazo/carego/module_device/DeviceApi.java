/*
 * Sends device requests to the backend: fetching release data for models and firmware, binding and
 * unbinding devices, and reporting firmware versions. Every method except postFile builds a JSON
 * body with CommonParamBuilder, starting with __time set to the current epoch milliseconds. It
 * then sends that body through HttpClient.request to an endpoint from ApiUrls and hands the
 * outcome to the caller's callback. postFile instead issues a bare OkGo POST whose response goes
 * to a FileCallback. The class keeps no state of its own, so calls are independent.
 */
package com.syvazo.carego.module_device;

import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONArray;

import java.io.File;

public class DeviceApi {

    /**
     * 请求机型数据
     */
    public void requestDeviceModels(String deviceId, ResultCallback listener) {
        // The models field is a JSON array of the two strings "0" and "1". The type field is sent
        // as an empty string.
        JSONArray array = new JSONArray();
        array.put("0");
        array.put("1");

        CommonParamBuilder builder = new CommonParamBuilder().put("__time", System.currentTimeMillis())
                .put("type", "")
                .put("device_id", deviceId)
                .put("models", array);

        HttpClient.request(ApiUrls.GET_RELEASES)
                .upJson(builder)
                .execute(listener);
    }

    public void postFile(String url, FileCallback listener) {
        // Built directly rather than through HttpClient.request, with no JSON body or parameters
        // attached. OkGo's FileCallback saves the response body to a file.
        PostRequest<File> postRequest = new PostRequest<>(url);
        postRequest.execute(listener);
    }

    /**
     * 查询最新固件
     */
    public void checkFirmware(String type, String version, ResultCallback listener) {
        CommonParamBuilder builder = new CommonParamBuilder().put("__time", System.currentTimeMillis())
                .put("type", type)
                .put("version", version);

        HttpClient.request(ApiUrls.GET_RELEASE)
                .upJson(builder)
                .execute(listener);
    }

    /**
     * 解绑设备
     */
    public void sendUnbindPush(String deviceId, String title, String desc, ResultCallback listener) {
        CommonParamBuilder builder = new CommonParamBuilder().put("__time", System.currentTimeMillis())
                .put("device_id", deviceId)
                .put("title", title)
                .put("description", desc)
                .put("push_sound", "Negative");

        // Besides the device id, the body carries the push title and text that the caller has
        // already prepared, plus a fixed push_sound value.
        HttpClient.request(ApiUrls.CAREGO_UNBIND)
                .upJson(builder)
                .execute(listener);
    }

    /**
     * 添加设备
     */
    public void registerDevice(String deviceId, String deviceName, String iconUrl, String uuid, String appVersion, String model, ResultCallback listener) {
        CommonParamBuilder builder = new CommonParamBuilder().put("__time", System.currentTimeMillis())
                .put("device_id", deviceId)
                .put("name", deviceName)
                .put("avatar", iconUrl)
                .put("uuid", uuid)
                .put("version", appVersion)
                .put("device_model", model);

        HttpClient.request(ApiUrls.CAREGO_BIND)
                .upJson(builder)
                .execute(listener);
    }

    /**
     * 设备綁定推送
     */
    public void sendBindPush(String deviceId, boolean sendPush, String title, String desc, ResultCallback listener) {
        // should_notify carries the caller's flag. The name is the current user's display name,
        // and the avatar is always sent empty.
        CommonParamBuilder builder = new CommonParamBuilder().put("__time", System.currentTimeMillis())
                .put("device_id", deviceId)
                .put("should_notify", sendPush)
                .put("title", title)
                .put("description", desc)
                .put("name", UserManager.getInstance().getDisplayName())
                .put("avatar", "");

        // The endpoint depends on the region: CAREGO_CHECK_BIND_SMS when
        // RegionUtils.isPrimaryRegion() is true, CAREGO_CHECK_BIND otherwise. The body is the same
        // in both cases.
        HttpClient.request(RegionUtils.isPrimaryRegion() ? ApiUrls.CAREGO_CHECK_BIND_SMS : ApiUrls.CAREGO_CHECK_BIND)
                .upJson(builder)
                .execute(listener);
    }

    /**
     * 上报设备固件版本信息
     */
    public void reportVersion(String deviceId, String version, ResultCallback listener) {
        // The local DeviceManager record is updated before the request goes out, so it holds the
        // new version even if the server call fails.
        DeviceManager.getInstance().updateFirmwareVersion(deviceId, version);
        CommonParamBuilder builder = new CommonParamBuilder().put("__time", System.currentTimeMillis())
                .put("device_id", deviceId)
                .put("version", version);

        HttpClient.request(ApiUrls.SET_DEVICE_VERSION)
                .upJson(builder)
                .execute(listener);
    }
}
