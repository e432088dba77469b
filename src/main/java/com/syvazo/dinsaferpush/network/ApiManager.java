/*
 * Public entry point that checks arguments for binding and unbinding a push alias and for setting
 * server URLs, then hands valid calls to the package-private SyvazoPushApi. init sets up the OkGo
 * HTTP client used by the built-in request path, so it belongs before any alias call made without
 * an executor. A failed check reports through AliasCallback.onFail and returns without sending a
 * request; with a null callback, the failure shows only in the log, and only on the paths that log
 * it. The channel enum is also turned into the numeric code the server expects before it is passed
 * on.
 */
package com.syvazo.dinsaferpush.network;

import android.app.Application;
import android.text.TextUtils;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.core.ActionExecutor;
import com.syvazo.dinsaferpush.core.AliasCallback;
import com.syvazo.dinsaferpush.core.DLog;

/**
 * api manager
 */
public class ApiManager {

    /**
     * 初始化
     *
     * @param application 应用
     */
    public static void init(Application application) {
        SyvazoPushApi.init(application);
    }

    /**
     * Maps a channel to the numeric PushType sent to the server: FCM gives 1, HMS 2, XIAOMI 3 and
     * JPUSH 4. Null or any other channel gives -1. Callers reject only a null channel, so for
     * example a channel not listed here is still sent with -1.
     */
    private static int toChannelCode(PushChannel type) {
        if (type == null) {
            return -1;
        }
        if (type == PushChannel.FCM) {
            return 1;
        } else if (type == PushChannel.HMS) {
            return 2;
        } else if (type == PushChannel.XIAOMI) {
            return 3;
        } else if (type == PushChannel.JPUSH) {
            return 4;
        }
        return -1;
    }

    /**
     * 绑定别名
     *
     * @param syvazoAppId   dinsafer的appId
     * @param pushChannel     手机推送的通道
     * @param thirdPartyToken 手机自身的token
     * @param alias           设置的别名
     * @param secretKey       密钥
     * @param applicationId   应用id
     */
    public static void setAlias(String syvazoAppId, PushChannel pushChannel, String thirdPartyToken, String alias, String secretKey, String applicationId,  AliasCallback aliasCallback) {
        // A null executor selects the built-in HTTP request path in SyvazoPushApi.
        setAliasWithExecutor(syvazoAppId, pushChannel, thirdPartyToken, alias, secretKey, applicationId, aliasCallback, null);

    }

    /**
     * 绑定别名(比上面的多了一个 ActionExecutor)
     *
     * @param syvazoAppId   dinsafer的appId
     * @param pushChannel     手机推送的通道
     * @param thirdPartyToken 手机自身的token
     * @param alias           设置的别名
     * @param secretKey       密钥
     * @param applicationId   应用id
     * @param executor        不为空时由其执行本操作
     */
    public static void setAliasWithExecutor(String syvazoAppId, PushChannel pushChannel, String thirdPartyToken, String alias, String secretKey, String applicationId, AliasCallback aliasCallback, ActionExecutor executor) {
        // Checks run in a fixed order and stop at the first failure, so the callback receives
        // exactly one onFail. For example, an empty appId together with an empty token reports
        // only the appId message. Only the appId failure is also logged. secretKey and
        // applicationId are not checked and pass through even when empty.
        if (TextUtils.isEmpty(syvazoAppId)) {
            if (aliasCallback != null)
                aliasCallback.onFail("syvazoAppId is null,please check.");
            DLog.d("SyvazoPush", "setAlias: syvazoAppId is null,please check. ");
            return;
        }

        if (pushChannel == null) {
            if (aliasCallback != null)
                aliasCallback.onFail("thirdparty push channel is null,please check.");
            return;
        }

        if (TextUtils.isEmpty(thirdPartyToken)) {
            if (aliasCallback != null)
                aliasCallback.onFail("token is null,please check.");
            return;
        }

        if (TextUtils.isEmpty(alias)) {
            if (aliasCallback != null)
                aliasCallback.onFail("alial is null");
            return;
        }

        // Here appId, channel, token and alias are all non-empty. The channel goes on both as the
        // enum, which the executor bundle uses, and as its numeric code, which the HTTP params
        // use.
        SyvazoPushApi.setAliasWithExecutor(syvazoAppId, pushChannel, toChannelCode(pushChannel), thirdPartyToken, alias, secretKey, applicationId, aliasCallback, executor);
    }

    /**
     * 解绑别名
     *
     * @param syvazoAppId 由dinsafer分配的appId
     * @param token         手机自身的
     * @param alias         别名
     * @param secretKey     密钥
     * @param applicationId 应用id
     */
    public static void unsetAlias(String syvazoAppId, String token, String alias, String secretKey, String applicationId, AliasCallback aliasCallback) {
        // A null executor selects the built-in HTTP request path.
        unsetAliasWithExecutor(syvazoAppId, token, alias, secretKey, applicationId, aliasCallback, null);
    }

    /**
     * 解绑别名(比上面的多了一个 ActionExecutor)
     *
     * @param syvazoAppId 由dinsafer分配的appId
     * @param token         手机自身的
     * @param alias         别名
     * @param secretKey     密钥
     * @param applicationId 应用id
     */
    public static void unsetAliasWithExecutor(String syvazoAppId, String token, String alias, String secretKey
            , String applicationId, AliasCallback aliasCallback, ActionExecutor executor) {
        // Unbinding needs no channel. appId, token and alias are checked in that order, and each
        // failure is both reported to the callback and logged before returning.
        if (TextUtils.isEmpty(syvazoAppId)) {
            if (aliasCallback != null)
                aliasCallback.onFail("syvazoAppId is null,please check.");
            DLog.d("SyvazoPush", "unSetAlias: syvazoAppId is null,please check. ");
            return;
        }

        if (TextUtils.isEmpty(token)) {
            if (aliasCallback != null)
                aliasCallback.onFail("token is null");
            DLog.d("SyvazoPush", "unSetAlias: token is null");
            return;
        }
        if (TextUtils.isEmpty(alias)) {
            if (aliasCallback != null)
                aliasCallback.onFail("alial is null");
            DLog.d("SyvazoPush", "unSetAlias: alial is null");
            return;
        }
        SyvazoPushApi.unsetAliasWithExecutor(syvazoAppId, token, alias, secretKey, applicationId, aliasCallback, executor);

    }

    /**
     * 设置 server url
     *
     * @param testServiceUrl 测试用的
     * @param serviceUrl     正式用的
     */
    public static void setServiceUrl(String testServiceUrl, String serviceUrl) {
        if (TextUtils.isEmpty(testServiceUrl)) {
            DLog.e("SyvazoPush", "setServiceUrl: testServiceUrl empty,skip.");
        } else if (testServiceUrl.startsWith("http://")
                || testServiceUrl.startsWith("https://")) {
            SyvazoUrl.setTestServiceUrl(testServiceUrl);
        } else {
            DLog.e("SyvazoPush", "setServiceUrl: url must be start with 'http://' or 'https://'");
        }

        if (TextUtils.isEmpty(serviceUrl)) {
            DLog.e("SyvazoPush", "setServiceUrl: apiServiceUrl empty,skip.");
        } else if (serviceUrl.startsWith("http://")
                || serviceUrl.startsWith("https://")) {
            SyvazoUrl.setApiServiceUrl(serviceUrl);
        } else {
            DLog.e("SyvazoPush", "setServiceUrl: url must be start with 'http://' or 'https://'");
        }
    }

    /**
     * 绑定别名
     *
     * @param appId           dinsafer的appId
     * @param pushChannel     手机推送的通道
     * @param thirdPartyToken 手机自身的token
     * @param alias           设置的别名
     * @param secretKey       密钥
     * @param novaToken       nova token
     * @param aliasCallback   结果回调
     */
    public static void setNovaAlias(String appId, PushChannel pushChannel, String thirdPartyToken, String alias, String secretKey, String novaToken, AliasCallback aliasCallback) {
        // Runs the same four checks as setAliasWithExecutor, but novaToken is not checked and
        // there is no executor option. A valid call therefore always goes out as an HTTP request.
        if (TextUtils.isEmpty(appId)) {
            if (aliasCallback != null)
                aliasCallback.onFail("syvazoAppId is null,please check.");
            DLog.d("SyvazoPush", "setAlias: syvazoAppId is null,please check. ");
            return;
        }

        if (pushChannel == null) {
            if (aliasCallback != null)
                aliasCallback.onFail("thirdparty push channel is null,please check.");
            return;
        }

        if (TextUtils.isEmpty(thirdPartyToken)) {
            if (aliasCallback != null)
                aliasCallback.onFail("token is null,please check.");
            return;
        }

        if (TextUtils.isEmpty(alias)) {
            if (aliasCallback != null)
                aliasCallback.onFail("alial is null");
            return;
        }

        SyvazoPushApi.setNovaAlias(appId, pushChannel, toChannelCode(pushChannel), thirdPartyToken, alias, secretKey, novaToken, aliasCallback);
    }
}
