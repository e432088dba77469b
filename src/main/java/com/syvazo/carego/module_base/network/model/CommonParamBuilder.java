/*
 * Builds the request JSON. Entries from addParam become top-level fields, entries from addData are
 * serialized into one string under "data", and the fixed fields domain, token and gm are added.
 * build logs the object, then replaces "data" with NativeHelper.b applied to NativeHelper.a() and
 * that string. The token is read from UserManager when the builder is created and can be replaced
 * with setToken before build.
 */
package com.syvazo.carego.module_base.network.model;

import android.text.TextUtils;

import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.parms.ParamBuilder;
import com.fsk.secret.NativeHelper;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParamBuilder extends ParamBuilder {

    /**
     * This field is public, so callers may also fill it directly; its JSON text becomes the data
     * string when bodyObject is null.
     */
    public JSONObject data = new JSONObject();
    private JSONObject params = new JSONObject();

    private String token = "";

    private Object bodyObject;

    public CommonParamBuilder() {
        token = UserManager.getInstance().getToken();
    }

    private void printParams(String type, JSONObject jsonObject) {
        if (jsonObject != null) {
            String printed = jsonObject.toString();
            // The access token is masked so that it never reaches the log
            if (!TextUtils.isEmpty(token)) {
                // JSONObject.quote escapes the token the same way toString does, so
                // {"token":"abc"} prints as {"token":"***"}; any other value equal to the token is
                // masked as well.
                printed = printed.replace(JSONObject.quote(token), "\"***\"");
            }
            Logger.info("http", "CommonParmBuilder-->printParms:" + type + "：" + printed);
        }
    }

    public ParamBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public ParamBuilder addData(String key, Object val) {
        try {
            // A JSONException, for example from a NaN number or a null key, is printed and the
            // entry is skipped; the builder is still returned for chaining.
            data.put(key, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public ParamBuilder addParam(String name, Object val) {
        try {
            params.put(name, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    @Override
    public JSONObject build() {


        JSONObject jsonObject = new JSONObject();
        try {

            Iterator<String> sList = params.keys();
            while (sList.hasNext()) {
                String key = sList.next();
                jsonObject.put(key, params.get(key));
            }

            // The fixed fields go in after the params, so a param named token, domain, gm or data
            // is overwritten.
            jsonObject.put("domain", "");
            jsonObject.put("token", token);
            jsonObject.put("gm", 1);


            String dataStr = "";
            if (bodyObject != null) {
                dataStr = new Gson().toJson(bodyObject);
            } else {
                dataStr = data.toString();
            }
            jsonObject.put("data", dataStr);
            Logger.info("http", " ");
            Logger.info("http", " ");
            Logger.info("http","---REQUEST---------------------------------------------------------------------------");
            Logger.info("http", "URL: " + getUrl());
            printParams("加密前", jsonObject);

            // This runs after logging, so the first log shows data before NativeHelper.b; an empty
            // string is passed as null.
            jsonObject.put("data", NativeHelper.b(NativeHelper.a(), TextUtils.isEmpty(dataStr)?null:dataStr));
            printParams("加密后", jsonObject);

            Logger.info("http","---REQUEST---------------------------------------------------------------------------");
            Logger.info("http", " ");
            Logger.info("http", " ");


        } catch (JSONException e) {
            // On JSONException the partly filled object is still returned.
            e.printStackTrace();
        }

        return jsonObject;
    }
}
