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

    /**
     * Returns this builder, typed as the caller's variable (e.g. CommonParamBuilder).
     */
    @SuppressWarnings("unchecked")
    public <B extends ParamBuilder> B put(String key, Object val) {
        return (B) addData(key, val);
    }

    @SuppressWarnings("unchecked")
    public <B extends ParamBuilder> B putString(String name, String val) {
        return (B) addParam(name, val);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
