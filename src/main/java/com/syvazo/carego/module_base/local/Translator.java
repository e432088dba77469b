package com.syvazo.carego.module_base.local;

import java.util.Collections;
import java.util.Map;

/**
 * Translates the app's (English) texts with the language pack in use.
 */
public class Translator {
    private static volatile Map<String, String> pack = Collections.emptyMap();

    static void setPack(Map<String, String> texts) {
        pack = texts == null ? Collections.emptyMap() : texts;
    }

    /**
     * The pack's translation of the text, or the text itself when the pack has none.
     */
    public static String translate(String text) {
        if (text == null) {
            return null;
        }
        String translated = pack.get(text);
        return translated == null || translated.isEmpty() ? text : translated;
    }
}
