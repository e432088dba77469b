package com.syvazo.http_lib.parms;

import org.json.JSONObject;

/**
 * Request body builder. put goes into the request data, putString into the top-level params; the
 * subclass decides how both are laid out in build.
 */
public abstract class ParamBuilder {
    private String url;

    public abstract ParamBuilder addData(String key, Object val);

    public abstract ParamBuilder addParam(String name, Object val);

    public abstract JSONObject build();

    public ParamBuilder put(String key, Object val) {
        return addData(key, val);
    }

    public ParamBuilder putString(String name, String val) {
        return addParam(name, val);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
