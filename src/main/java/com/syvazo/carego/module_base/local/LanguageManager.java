package com.syvazo.carego.module_base.local;

import com.syvazo.common.util.KvStorage;

import java.util.Locale;

/**
 * Where language packs are served from, and which language is in use (the one chosen, else the
 * device's).
 */
public class LanguageManager {
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";
    private static String baseUrl = "";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getLanguage() {
        return KvStorage.getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void setLanguage(String language) {
        KvStorage.putString(KEY_LANGUAGE, language);
    }
}
