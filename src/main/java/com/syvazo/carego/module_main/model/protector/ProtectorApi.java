/*
 * Builds and sends the protector-related HTTP requests: invitations, invitation pushes, protector
 * listings, code checks, protector pushes, contact checks and contact searches. Every request body
 * is a CommonParamBuilder posted as JSON and starts with a "__time" millisecond stamp. Two call
 * styles coexist. inviteProtector and pushInvitation run synchronously, block the calling thread
 * and return a BaseResponse or null, while the other methods return at once and report through a
 * ResultCallback. Where a phone or email choice exists, one flag or region check picks both the
 * contact field name and the endpoint, so the two always agree.
 */
package com.syvazo.carego.module_main.model.protector;

import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.JsonConverter;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONObject;

public class ProtectorApi {

    /**
     * Blocks until the server answers, then converts the body into a BaseResponse with
     * JsonConverter. Any Throwable, from the network or from conversion, is printed and yields
     * null, so callers must treat null as failure. With isPhone true, contact goes under "phones"
     * to ISSUE_INVITATION_PHONE; with false, it goes under "emails" to ISSUE_PROTECTOR_INVITATION.
     * userIds and contact are passed through unchanged, as the comma-joined strings
     * ProtectorViewModel builds.
     */
    public BaseResponse inviteProtector(boolean isPhone, String deviceId, String deviceName, String userIds, String contact) {
        BaseResponse inviteResponse = null;
        try {
            CommonParamBuilder requestParamBuilder = new CommonParamBuilder();
            requestParamBuilder.put("__time", System.currentTimeMillis())
                    .put("user_ids", userIds)
                    .put((isPhone ? "phones" : "emails"), contact)
                    .put("device_id", deviceId)
                    .put("user_name", deviceName);
            Response response = HttpClient.request(isPhone ? ApiUrls.ISSUE_INVITATION_PHONE : ApiUrls.ISSUE_PROTECTOR_INVITATION)
                    .upJson(requestParamBuilder)
                    .execute();
            JsonConverter<BaseResponse> converter = new JsonConverter<>(BaseResponse.class);
            inviteResponse = converter.convertResponse(response);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return inviteResponse;
    }

    /**
     * Uses the same blocking, null-on-failure pattern as inviteProtector, and ProtectorViewModel
     * calls it only after the matching invitation succeeded. The JSONObject is put under
     * "message", beside the plain title and description.
     */
    public BaseResponse pushInvitation(boolean isPhone, String userIds, String contact, String deviceId, String title, String description, JSONObject message) {
        BaseResponse pushResponse = null;
        try {
            CommonParamBuilder requestParamBuilder = new CommonParamBuilder();
            requestParamBuilder.put("__time", System.currentTimeMillis())
                    .put("user_ids", userIds)
                    .put((isPhone ? "phones" : "emails"), contact)
                    .put("device_id", deviceId)
                    .put("title", title)
                    .put("description", description)
                    .put("message", message);
            Response response = HttpClient.request(isPhone ? ApiUrls.PUSH_INVITATION_PHONE : ApiUrls.PUSH_PROTECTOR_INVITATION)
                    .upJson(requestParamBuilder)
                    .execute();
            JsonConverter<BaseResponse> converter = new JsonConverter<>(BaseResponse.class);
            pushResponse = converter.convertResponse(response);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return pushResponse;
    }

    /**
     * Asynchronous: the result reaches callback, and limit and skip are sent as given. "time" is
     * the same clock in whole seconds, truncated (5,999 ms becomes 5 s), while "__time" keeps
     * milliseconds.
     */
    public void getDeviceProtectors(String deviceId, int limit, int skip, ResultCallback<DeviceProtectorsResponse> callback) {
        CommonParamBuilder requestParamBuilder = new CommonParamBuilder();
        requestParamBuilder.put("__time", System.currentTimeMillis())
                .put("device_id", deviceId)
                .put("limit", limit)
                .put("skip", skip)
                .put("time", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        HttpClient.request(ApiUrls.GET_DEVICE_PROTECTORS)
                .upJson(requestParamBuilder)
                .execute(callback);
    }

    public void verifyCode(String code, ResultCallback<BaseResponse> callback) {
        CommonParamBuilder requestParamBuilder = new CommonParamBuilder();
        requestParamBuilder.put("__time", System.currentTimeMillis())
                .put("code", code);
        HttpClient.request(ApiUrls.VERIFY_PROTECTOR_CODE)
                .upJson(requestParamBuilder)
                .execute(callback);
    }

    /**
     * Every protector push also carries the current user's display name from UserManager and an
     * empty avatar. ProtectorViewModel.deleteProtector passes an empty protectorId.
     */
    public void sendProtectorPush(String deviceId, String protectorId, String title, String description, String pushSound, ResultCallback<BaseResponse> callback) {
        CommonParamBuilder requestParamBuilder = new CommonParamBuilder();
        requestParamBuilder.put("__time", System.currentTimeMillis())
                .put("device_id", deviceId)
                .put("protector_id", protectorId)
                .put("title", title)
                .put("description", description)
                .put("push_sound", pushSound)
                .put("name", UserManager.getInstance().getDisplayName())
                .put("avatar", "");
        HttpClient.request(ApiUrls.SEND_PROTECTOR_PUSH)
                .upJson(requestParamBuilder)
                .execute(callback);
    }

    /**
     * The email argument is sent under "contact" whichever endpoint isPhone selects, so a phone
     * number travels in the same parameter.
     */
    public void checkContact(boolean isPhone, String deviceId, String email, ResultCallback callback) {
        CommonParamBuilder requestParamBuilder = new CommonParamBuilder();
        requestParamBuilder.put("__time", System.currentTimeMillis())
                .put("contact", email)
                .put("device_id", deviceId);
        HttpClient.request(isPhone ? ApiUrls.CHECK_CONTACT_PHONE : ApiUrls.CHECK_CONTACT)
                .upJson(requestParamBuilder)
                .execute(callback);
    }

    public void getProtectors(String deviceId, int limit, int skip, ResultCallback<GetProtectorResponse> callback) {
        CommonParamBuilder requestParamBuilder = new CommonParamBuilder();
        requestParamBuilder.put("__time", System.currentTimeMillis())
                .put("device_id", deviceId)
                .put("limit", limit)
                .put("skip", skip)
                .put("time", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        HttpClient.request(ApiUrls.GET_PROTECTORS)
                .upJson(requestParamBuilder)
                .execute(callback);
    }

    /**
     * contacts is a comma-joined string. RegionUtils.isPrimaryRegion chooses both the "phones" or
     * "emails" key and the matching endpoint, the same rule ProtectorViewModel.searchContacts uses
     * to pick phone or email values.
     */
    public void searchContacts(String contacts, ResultCallback<ContactUserResponse> callback) {
        CommonParamBuilder requestParamBuilder = new CommonParamBuilder();
        requestParamBuilder.put("__time", System.currentTimeMillis())
                .put(RegionUtils.isPrimaryRegion() ? "phones" : "emails", contacts);
        HttpClient.request(RegionUtils.isPrimaryRegion() ? ApiUrls.GET_CONTACT_PHONE_USERS : ApiUrls.GET_CONTACT_USERS)
                .upJson(requestParamBuilder)
                .execute(callback);
    }
}
