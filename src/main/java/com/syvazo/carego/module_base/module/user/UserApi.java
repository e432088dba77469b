/*
 * Thin request layer for the account endpoints. Each public method names its ApiUrls endpoint and
 * lists key/value pairs, and the private post helper turns them into a timestamped JSON envelope
 * and sends it through HttpClient. No state is kept between calls and nothing is returned; results
 * arrive only through the ResultCallback.
 */
package com.syvazo.carego.module_base.module.user;

import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;

/**
 * Account calls to the backend. type is the account kind (1 phone, 2 e-mail); every answer goes
 * to the callback.
 */
public class UserApi {

    /**
     * fields is read as alternating key, value pairs, so it must have an even length with String
     * keys; an odd count fails on fields[i + 1], and a non-String key fails the cast.
     */
    private static void post(String url, ResultCallback callback, Object... fields) {
        CommonParamBuilder params = new CommonParamBuilder();
        // Every request carries __time, the current epoch milliseconds, put before the caller's
        // fields.
        params.put("__time", System.currentTimeMillis());
        // Example: login(1, a, p) passes type,1,account,a,password,p; i takes 0, 2 and 4 and puts
        // type=1, account=a and password=p.
        for (int i = 0; i < fields.length; i += 2) {
            params.put((String) fields[i], fields[i + 1]);
        }
        // upJson gives the builder this request's URL before building the body; execute then sends
        // it with the callback.
        HttpClient.post(url).upJson(params).execute(callback);
    }

    public void login(int type, String account, String password, ResultCallback callback) {
        post(ApiUrls.LOGIN, callback, "type", type, "account", account, "password", password);
    }

    public void sendCode(int type, String account, ResultCallback callback) {
        post(ApiUrls.SEND_CODE, callback, "type", type, "account", account);
    }

    /** scene 2 checks a forgotten-password code, any other a sign-up code. */
    public void verifyCode(int type, String account, String code, int scene, ResultCallback callback) {
        post(ApiUrls.VERIFY_CODE, callback, "type", type, "account", account, "code", code, "scene", scene);
    }

    /** Signs up: the account with its code and password. */
    public void bindAccount(int type, String account, String code, String password, ResultCallback callback) {
        post(ApiUrls.BIND_ACCOUNT, callback, "type", type, "account", account, "code", code, "password", password);
    }

    public void sendForgetCode(int type, String account, ResultCallback callback) {
        post(ApiUrls.SEND_FORGET_CODE, callback, "type", type, "account", account);
    }

    /** Sets a new password with the forgotten-password code. */
    public void verifyForgetCode(int type, String account, String code, String password, ResultCallback callback) {
        post(ApiUrls.VERIFY_FORGET_CODE, callback, "type", type, "account", account, "code", code, "password", password);
    }

    public void setPassword(String password, ResultCallback callback) {
        post(ApiUrls.SET_PASSWORD, callback, "password", password);
    }

    public void modifyPassword(String oldPassword, String newPassword, ResultCallback callback) {
        post(ApiUrls.MODIFY_PASSWORD, callback, "old_password", oldPassword, "new_password", newPassword);
    }

    public void modifyUserInfo(String name, String avatar, ResultCallback callback) {
        post(ApiUrls.MODIFY_USER, callback, "name", name, "avatar", avatar);
    }

    public void getUserState(ResultCallback callback) {
        // No fields: the body carries only the __time entry, as for logout and logOff.
        post(ApiUrls.GET_USER_STATE, callback);
    }

    public void sendModifyCode(int type, String account, ResultCallback callback) {
        post(ApiUrls.SEND_MODIFY_CODE, callback, "type", type, "account", account);
    }

    public void verifyModifyCode(int type, String account, String code, ResultCallback callback) {
        post(ApiUrls.VERIFY_MODIFY_CODE, callback, "type", type, "account", account, "code", code);
    }

    public void logout(ResultCallback callback) {
        post(ApiUrls.LOGOUT, callback);
    }

    /** Removes the account. */
    public void logOff(ResultCallback callback) {
        post(ApiUrls.LOG_OFF, callback);
    }

    public void submitFeedback(String version, String platform, String contacts, String content, String devices,
                               String avatar, ResultCallback callback) {
        // Six string fields in one body; a null value is passed to the builder as it is.
        post(ApiUrls.SUBMIT_FEEDBACK, callback, "version", version, "platform", platform, "contacts", contacts,
                "content", content, "devices", devices, "avatar", avatar);
    }
}
