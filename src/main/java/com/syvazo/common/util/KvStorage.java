/*
 * Static typed getters and setters over one private preferences file. Each write is applied
 * asynchronously. Objects go through Gson, so putObject and getObject must use the same class for
 * a key.
 */
package com.syvazo.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Key-value store kept across restarts, in the SharedPreferences file "kv_storage". Objects are
 * kept as JSON.
 */
public class KvStorage {
    /**
     * Looked up on every call, so AppContextHolder must already hold a context before the first
     * read or write.
     */
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("kv_storage", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static void remove(String key) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // read straight after sees the removal.
        prefs().edit().remove(key).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    /**
     * A String value is stored as given, so it must already be the object's JSON.
     */
    public static void putObject(String key, Object value) {
        // Any other value is serialized by a fresh Gson with default settings, so fields Gson
        // cannot write are not stored.
        putString(key, value instanceof String ? (String) value : new Gson().toJson(value));
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        // A null default lets a missing key be told apart from a stored value.
        String json = getString(key, null);
        // A missing key returns null without parsing; the stored text must parse as JSON of the
        // requested class.
        return json == null ? null : new Gson().fromJson(json, clazz);
    }
}
