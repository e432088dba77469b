package com.syvazo.dinsaferpush.network.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.ResponseBody;

/**
 * An OkGo callback that reads the response body as JSON into the given class; an empty or
 * unreadable body goes to onError.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        T result = body == null ? null : new Gson().fromJson(body.charStream(), clazz);
        if (result == null) {
            throw new IllegalStateException("empty response");
        }
        return result;
    }
}
