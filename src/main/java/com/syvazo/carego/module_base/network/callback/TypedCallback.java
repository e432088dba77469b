/*
 * Picks the Gson target for JsonConverter: an explicit Type, else an explicit Class, else the
 * first type argument of the callback's direct generic superclass.
 */
package com.syvazo.carego.module_base.network.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;

abstract class TypedCallback<T> extends AbsCallback<T> {

    private Class<T> clazz;
    private Type type;

    public TypedCallback() {

    }

    public TypedCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public TypedCallback(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws JSONException, IOException {
        if (type == null) {
            if (clazz == null) {
                // For an anonymous subclass such as new ResultCallback<RefreshTokenResponse>()
                // {…}, this gives RefreshTokenResponse; if the direct superclass is not
                // parameterized, the cast throws ClassCastException. The found type is cached in
                // type, so later calls skip this lookup.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return new JsonConverter<T>(type).convertResponse(response);
            } else {
                return new JsonConverter<T>(clazz).convertResponse(response);
            }
        } else
            return new JsonConverter<T>(type).convertResponse(response);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }
}
