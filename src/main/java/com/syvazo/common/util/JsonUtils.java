/*
 * Converts org.json objects into plain Java values, and treats a null object as empty instead of
 * throwing.
 */
package com.syvazo.common.util;

import org.json.JSONObject;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Iterator;

public class JsonUtils {
    /**
     * Top-level keys only; a null object gives an empty map.
     */
    public static HashMap<String, Object> toMap(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // Only the top level is copied, so nested objects and arrays stay as org.json
                // values inside the map.
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    public static String optString(JSONObject json, String key) {
        // A missing key also gives "" here, through optString's own default.
        return json == null ? "" : json.optString(key);
    }
}
