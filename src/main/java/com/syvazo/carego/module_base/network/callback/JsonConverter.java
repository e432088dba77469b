/*
 * Parses an OkHttp response body as a JSON object and runs its "result" string through
 * NativeHelper.a. The outcome goes back in as a nested object, array or plain string, and Gson
 * maps the whole object to the target class or type. The target is fixed by whichever constructor
 * was used; the no-argument form sets neither, so the converted value is null. The response is
 * closed after the Gson mapping.
 */
package com.syvazo.carego.module_base.network.callback;

import android.text.TextUtils;

import com.syvazo.common.util.Logger;
import com.fsk.secret.NativeHelper;
import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:对于返回值 字符串的解析操作
 */
public class JsonConverter<T> implements Converter<T> {

    private Class<T> clazz;
    private Type type;

    public JsonConverter() {
    }

    public JsonConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonConverter(Type type) {
        this.type = type;
    }

    /**
     * An empty body gives null. A body that is not a JSON object throws, and the exception is
     * rethrown; a missing "result" counts as an empty one.
     */
    @Override
    public T convertResponse(Response response) throws JSONException, IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        T data = null;
        JSONObject jsonObject = new JSONObject();
        try {
            // body.string() consumes the stream, so this converter must be the only reader of the
            // body.
            jsonObject = new JSONObject(body.string());

            String result = jsonObject.optString("result");

            if (!TextUtils.isEmpty(result)) {
                // Only a non-empty result is passed to NativeHelper.a; optString gives an empty
                // string for a missing key.
                result = NativeHelper.a(NativeHelper.a(), result);
            }


            Logger.debug("http", " ");
            Logger.debug("http", " ");
            Logger.debug("http","---RESPONSE---------------------------------------------------------------------------");
            Logger.debug("http", "URL: " + response.request().url().toString());

            if (!TextUtils.isEmpty(result)) {
                // The first character picks the shape: "{" re-parses as a nested JSONObject, "["
                // as a JSONArray, and anything else stays a string, so Gson can bind result to an
                // object, list or string field.
                if (result.startsWith("{")) {
                    jsonObject.put("result", new JSONObject(result));
                } else if (result.startsWith("[")) {
                    jsonObject.put("result", new JSONArray(result));
                } else {
                    jsonObject.put("result", result);
                }
            } else {
                // Putting null removes the key, so the mapped object's result field keeps its
                // default.
                jsonObject.put("result", null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        Logger.debug("http", "JsonConvert-->convertResponse:解密后: " + jsonObject.toString());
        Logger.debug("http","---RESPONSE---------------------------------------------------------------------------");
        Logger.debug("http", " ");
        Logger.debug("http", " ");

        Gson gson = new Gson();
        if (type != null) data = gson.fromJson(jsonObject.toString(), type);
        // The constructors set only one of type and clazz; if both were set, clazz would win
        // because it is applied last.
        if (clazz != null) data = gson.fromJson(jsonObject.toString(), clazz);
        response.close();
        return data;
    }
}
