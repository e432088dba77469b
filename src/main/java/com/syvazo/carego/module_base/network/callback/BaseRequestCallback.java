/*
 * Turns OkGo request outcomes into two hooks, onRequestSuccess and onRequestFail, which are empty
 * here and meant to be overridden. The body is already a BaseResponse subtype, built by
 * TypedCallback's conversion. onSuccess splits it by the body's own success flag, while onError
 * reports transport failures with status -1.
 */
package com.syvazo.carego.module_base.network.callback;

import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

/**
 * des:OKgo的回调基类，必须要使用泛型，泛型是基类BaseResponse的子类，
 */
public abstract class BaseRequestCallback<T extends BaseResponse> extends TypedCallback<T> {

    public BaseRequestCallback() {
        super();
    }

    public BaseRequestCallback(Class<T> clazz) {
        super(clazz);
    }

    public BaseRequestCallback(Type type) {
        super(type);
    }

    /**
     * 请求开始的方法
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
        super.onCacheSuccess(response);
    }

    /**
     * http对各种异常做处理后进入的地方
     */
    @Override
    public void onError(Response<T> response) {

        super.onError(response);

        Logger.error("http", "BaseRequestCallback-->onError: " + (response == null ? null : response.message()));

        // onRequestFail fires only when the response carries an exception; an error response
        // without one is logged but reaches no hook.
        if (response != null && response.getException() != null) {
            onRequestFail(response.body(), -1, response.getException().getMessage());
        }
    }

    /**
     * 网络请求完成
     */
    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * http请求结束后，如果成功则调
     */
    @Override
    public void onSuccess(Response<T> response) {
        // There are three outcomes. No body gives status -1 with a fixed message, a body flagged
        // unsuccessful passes its own status and error message, and a successful body passes its
        // result.
        if (response != null && response.body() != null) {
            if (response.body().isSuccess()) {

                T result;
                try {
                    // T is bounded by BaseResponse, so the cast checks the result against
                    // BaseResponse at runtime; when that or getResult throws, the whole body is
                    // handed on instead.
                    result = (T) response.body().getResult();

                } catch (Exception e) {

                    e.printStackTrace();
                    result = response.body();
                }
                onRequestSuccess(result);
            } else {
                onRequestFail(response.body(), response.body().getStatus(), response.body().getErrorMessage());
            }
        } else {
            onRequestFail(null, -1, "response is null");
        }
    }


    public void onRequestSuccess(final T data) {
    }


    public void onRequestFail(T data, int status, String message) {
    }

}
