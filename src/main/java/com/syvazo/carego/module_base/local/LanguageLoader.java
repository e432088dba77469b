package com.syvazo.carego.module_base.local;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the pack of the language in use from GET {baseUrl}{language}, e.g.
 * ".../languages/de" (ApiUrls.LANGUAGES is the base). A pack is one JSON object from English text to its translation:
 * {"Enable bluetooth to connect Care Go.": "Bluetooth einschalten ..."}. The last pack fetched is
 * kept in KvStorage under "language_pack_{language}" and used at once on the next start.
 */
public class LanguageLoader {
    private static final String TAG = "LanguageLoader";
    static final String KEY_PREFIX = "language_pack_";
    private static volatile boolean loaded;

    /**
     * True once loading has finished, whether a pack came or not.
     */
    public static boolean hasLoadedLanguages() {
        return loaded;
    }

    public static void initLanguages(Context context) {
        String language = LanguageManager.getLanguage();
        Map<String, String> cached = parse(KvStorage.getString(KEY_PREFIX + language, null));
        if (cached != null) {
            Translator.setPack(cached);
        }
        Request request;
        try {
            request = new Request.Builder().url(LanguageManager.getBaseUrl() + language).build();
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "Bad language base url: " + LanguageManager.getBaseUrl());
            finish(false);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.warn(TAG, "Language pack not loaded: " + e);
                finish(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    Logger.warn(TAG, "Language pack not loaded: " + e);
                    response.close();
                    finish(false);
                    return;
                }
                response.close();
                Map<String, String> pack = parse(body);
                if (pack != null) {
                    KvStorage.putString(KEY_PREFIX + language, body);
                    Translator.setPack(pack);
                } else {
                    Logger.warn(TAG, "No language pack for " + language + ": HTTP " + response.code());
                }
                finish(pack != null);
            }
        });
    }

    private static void finish(boolean changed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            EventBusUtils.post(new LanguageEvent());
            if (changed) {
                EventBusUtils.post(new CurrentLanguageChangeEvent());
            }
        });
    }

    /**
     * Null when the text is not a JSON object.
     */
    static Map<String, String> parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> texts = new HashMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                texts.put(key, object.optString(key));
            }
            return texts;
        } catch (JSONException e) {
            return null;
        }
    }
}
