package com.syvazo.carego.module_base.local;

import java.util.Locale;

/**
 * Where language packs are served from, and which language is in use (the device's).
 */
public class LanguageManager {
    private static String baseUrl = "";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
