/*
 * Binds and unbinds push aliases, either by handing a Bundle of the arguments to a caller-supplied
 * ActionExecutor or by posting to the server through OkGo. The built-in path collects the
 * arguments into a map, serializes it to JSON with Gson, encodes the JSON with
 * NativeHelper.getEncode using secretKey, and posts the result as form field Args next to AppId.
 * Results arrive asynchronously through AliasCallback: onSuccess when the response body reports
 * success, and onFail for a failed body or a request error that carries an exception. The endpoint
 * is chosen for each request from SyvazoUrl according to SyvazoPushCore.isApiService().
 */
package com.syvazo.dinsaferpush.network;

import android.app.Application;
import android.os.Bundle;

import com.apns.secret.NativeHelper;
import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.core.ActionExecutor;
import com.syvazo.dinsaferpush.core.AliasCallback;
import com.syvazo.dinsaferpush.core.DLog;
import com.syvazo.dinsaferpush.core.SyvazoPushCore;
import com.syvazo.dinsaferpush.network.callback.JsonCallback;
import com.syvazo.dinsaferpush.network.model.BaseResponse;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

/**
 * 调用 api
 */
class SyvazoPushApi {

    /**
     * Gives OkGo the application instance it needs before any request is built. ApiManager.init
     * reaches this method.
     */
    public static void init(Application application) {
        OkGo.getInstance().init(application);
    }

    public static void setAlias(String syvazoAppId, PushChannel pushChannel, int pushChannelType, String thirdPartyToken, String alias, String secretKey, String applicationId, AliasCallback aliasCallback) {
        setAliasWithExecutor(syvazoAppId, pushChannel, pushChannelType, thirdPartyToken, alias, secretKey, applicationId, aliasCallback, null);
    }

    public static void setAliasWithExecutor(String syvazoAppId, PushChannel pushChannel, int pushChannelType, String token, String alias, String secretKey, String applicationId, final AliasCallback aliasCallback, ActionExecutor executor) {
        // With an executor, no request is made here. The executor receives every argument under
        // the keys below, with secretKey unencoded, and is handed aliasCallback to report the
        // outcome. An executor must read the keys exactly as spelled, for example lowercase
        // "applicationid".
        if (executor != null) {
            // 由实现者自行发起 网络请求相关
            Bundle bundle = new Bundle();
            bundle.putString("syvazoAppId", syvazoAppId);
            bundle.putSerializable("pushChannel", pushChannel);
            bundle.putInt("pushChannelType", pushChannelType);
            bundle.putString("token", token);
            bundle.putString("alias", alias);
            bundle.putString("secretKey", secretKey);
            bundle.putString("applicationid", applicationId);
            executor.doAction(bundle, aliasCallback);
        } else {
            // 采用dinsafer的实现
            HashMap<String, Object> params = new HashMap<>();
            // The keys are the server's field names. PushType is the numeric code from
            // ApiManager.toChannelCode, for example 2 for HMS.
            params.put("Uid", alias);
            params.put("Token", token);
            params.put("PushType", pushChannelType);
            params.put("applicationid", applicationId);
            // Time is the current epoch in milliseconds, so two calls with the same arguments
            // still produce different JSON.
            params.put("Time", System.currentTimeMillis());
            Gson gson = new Gson();
            String argsJson = gson.toJson(params);
            DLog.d("SyvazoPush", "setAlias:argsJson " + argsJson);
            // Only this encoded string is sent to the server, not argsJson, and secretKey is used
            // only for this encoding.
            String enArgsJson = NativeHelper.getEncode(secretKey, argsJson);
            DLog.d("SyvazoPush", "setAlias:enArgsJson " + enArgsJson);

            // The base URL is chosen by SyvazoPushCore.isApiService() at call time, not at init.
            final String url = buildSetAliasUrl(syvazoAppId);
            DLog.d("SyvazoPush", "setAlias: " + url);

            PostRequest<BaseResponse> request = OkGo.post(url);
            // Lets OkGo retry a failed attempt up to three times before reporting onError.
            request.retryCount(3);
            request.params("AppId", syvazoAppId);
            request.params("Args", enArgsJson);
            request.execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuccess(Response<BaseResponse> response) {
                    // Success needs both a non-null response and a body whose isSuccess is true. A
                    // body that parses but reports failure goes to onFail with its status and
                    // error message.
                    if (response != null && response.body().isSuccess()) {
                        if (aliasCallback != null)
                            aliasCallback.onSuccess();
                    } else {
                        if (aliasCallback != null)
                            aliasCallback.onFail("request error(code:" + response.body().getStatus() + ",message：" + response.body().getErrorMessage() + "）");
                    }
                }

                @Override
                public void onError(Response<BaseResponse> response) {
                    // super.onError keeps JsonCallback's base handling. aliasCallback receives
                    // onFail only when the response carries an exception.
                    super.onError(response);
                    if (aliasCallback != null && response != null) {
                        if (response.getException() != null)
                            aliasCallback.onFail(response.getException().getMessage());
                    }
                }
            });
        }
    }

    public static void unsetAlias(String syvazoAppId, String token, String alias, String secretKey, String applicationId, AliasCallback aliasCallback) {
        unsetAliasWithExecutor(syvazoAppId, token, alias, secretKey, applicationId, aliasCallback, null);
    }

    /**
     * Unlike the bind path, the unbind bundle and params carry no channel or PushType.
     */
    public static void unsetAliasWithExecutor(String syvazoAppId, String token, String alias, String secretKey, String applicationId, final AliasCallback aliasCallback, ActionExecutor executor) {
        // 由实现者自行发起 网络请求相关
        if (executor != null) {
            Bundle bundle = new Bundle();
            bundle.putString("syvazoAppId", syvazoAppId);
            bundle.putString("token", token);
            bundle.putString("alias", alias);
            bundle.putString("secretKey", secretKey);
            bundle.putString("applicationid", applicationId);
            executor.doAction(bundle, aliasCallback);
        } else {
            // 采用dinsafer的实现
            HashMap<String, Object> params = new HashMap<>();
            params.put("Uid", alias);
            params.put("Token", token);
            params.put("applicationid", applicationId);
            // As when binding, the millisecond timestamp makes each request's JSON distinct.
            params.put("Time", System.currentTimeMillis());
            Gson gson = new Gson();
            String argsJson = gson.toJson(params);
            DLog.d("SyvazoPush", "unSetAlias:argsJson " + argsJson);
            String enArgsJson = NativeHelper.getEncode(secretKey, argsJson);
            DLog.d("SyvazoPush", "unSetAlias:enArgsJson " + enArgsJson);

            // The URL is built at call time, so changing isApiService affects later unbind
            // requests without calling init again.
            PostRequest<BaseResponse> request = OkGo.post(buildUnsetAliasUrl(syvazoAppId));
            request.retryCount(3);
            request.params("AppId", syvazoAppId);
            request.params("Args", enArgsJson);
            request.execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuccess(Response<BaseResponse> response) {
                    if (response != null && response.body().isSuccess()) {
                        if (aliasCallback != null)
                            aliasCallback.onSuccess();
                    } else {
                        if (aliasCallback != null)
                            aliasCallback.onFail("request error(code:" + response.body().getStatus() + ",message：" + response.body().getErrorMessage() + "）");
                    }
                }

                @Override
                public void onError(Response<BaseResponse> response) {
                    super.onError(response);
                    if (aliasCallback != null && response != null) {
                        if (response.getException() != null)
                            aliasCallback.onFail(response.getException().getMessage());
                    }
                }
            });
        }
    }

    /**
     * Chooses the base URL on each call from SyvazoPushCore.isApiService() and appends appId
     * directly, with nothing inserted between the base and appId. setNovaAlias uses this same
     * set-alias endpoint.
     */
    private static String buildSetAliasUrl(String appId) {
        if (SyvazoPushCore.isApiService()) {
            return SyvazoUrl.getApiSetAliasUrl() + appId;
        } else {
            return SyvazoUrl.getSetAliasUrl() + appId;
        }
    }

    private static String buildUnsetAliasUrl(String appId) {
        if (SyvazoPushCore.isApiService()) {
            return SyvazoUrl.getApiUnsetAliasUrl() + appId;
        } else {
            return SyvazoUrl.getUnsetAliasUrl() + appId;
        }
    }

    /**
     * Same HTTP flow as the built-in bind path, with no executor option. It adds novatoken, leaves
     * out applicationid, and posts to the same set-alias URL with the same three retries and
     * callback handling.
     */
    public static void setNovaAlias(String appId, PushChannel pushChannel, int pushChannelType, String token, String alias, String secretKey, String novaToken, AliasCallback aliasCallback) {
        DLog.d("SyvazoPush", "syvazoAppId:" + appId + "/pushChannelType:" + pushChannelType + "/alias:" + alias + "/token:" + token);

        // 采用dinsafer的实现
        HashMap<String, Object> params = new HashMap<>();
        params.put("Uid", alias);
        params.put("Token", token);
        params.put("novatoken", novaToken);
        params.put("PushType", pushChannelType);
        params.put("Time", System.currentTimeMillis());
        Gson gson = new Gson();
        String argsJson = gson.toJson(params);
        DLog.d("SyvazoPush", "setAlias:argsJson " + argsJson);
        String enArgsJson = NativeHelper.getEncode(secretKey, argsJson);
        DLog.d("SyvazoPush", "setAlias:enArgsJson " + enArgsJson);

        PostRequest<BaseResponse> request = OkGo.post(buildSetAliasUrl(appId));
        request.retryCount(3);
        request.params("AppId", appId);
        request.params("Args", enArgsJson);
        request.execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (response != null && response.body().isSuccess()) {
                    if (aliasCallback != null)
                        aliasCallback.onSuccess();
                } else {
                    if (aliasCallback != null)
                        aliasCallback.onFail("request error(code:" + response.body().getStatus() + ",message：" + response.body().getErrorMessage() + "）");
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                if (aliasCallback != null && response != null) {
                    if (response.getException() != null)
                        aliasCallback.onFail(response.getException().getMessage());
                }
            }
        });
    }
}
