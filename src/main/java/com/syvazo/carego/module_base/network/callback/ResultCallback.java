/*
 * Narrows BaseRequestCallback into onSuccess and onFail callbacks, and replaces each failure
 * message with ErrorMessages' text for the status. Statuses -16 and -11 go to onAccountExecption,
 * which posts TokenInvalidEvent(true) on the default EventBus instead of calling onFail. Each
 * request is also tagged with a User-Agent header of Android.
 */
package com.syvazo.carego.module_base.network.callback;

import com.syvazo.carego.module_base.base.BaseModuleApplication;
import com.syvazo.carego.module_base.network.ErrorMessages;
import com.syvazo.carego.module_base.network.model.TokenInvalidEvent;
import com.syvazo.http_lib.model.BaseResponse;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public abstract class ResultCallback<T extends BaseResponse> extends BaseRequestCallback<T> {

    private static final int CODE_ACCESS_TOKEN_INVALID = -16;

    public ResultCallback() {
        super();
    }

    public ResultCallback(Class<T> clazz) {
        super(clazz);
    }

    public ResultCallback(Type type) {
        super(type);
    }

    @Override
    public void onRequestSuccess(T data) {
        super.onRequestSuccess(data);

        // This onSuccess takes the mapped data and overloads, rather than overrides, OkGo's
        // onSuccess(Response), which BaseRequestCallback handles.
        onSuccess(data);
    }

    public abstract void onSuccess(T data);

    public void onFail(T data, int code, String message) {
        // Default bridge that drops data; override this form when the failed body is needed.
        onFail(code, message);
    }

    public abstract void onFail(int code, String message);

    /**
     * Token失效或账号异常
     *
     * @param code    error code
     * @param message error message
     */
    public void onAccountExecption(int code, String message) {
        EventBus.getDefault().post(new TokenInvalidEvent(true));
    }

    @Override
    public void onRequestFail(T data, int status, String message) {
        super.onRequestFail(data, status, message);

        if (status == CODE_ACCESS_TOKEN_INVALID || -11 == status) {
            // The message argument is not used on either branch; the text comes from ErrorMessages
            // by status, for example -1 from onError or from a missing body.
            onAccountExecption(status, ErrorMessages.getErrorMessage(BaseModuleApplication.getInstance(), status));
        } else {
            onFail(data, status, ErrorMessages.getErrorMessage(BaseModuleApplication.getInstance(), status));
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        request.headers("User-Agent", "Android");
    }

}
