/*
 * Stores each channel's push token under its own key in a private preferences file, which must be
 * opened by init first.
 */
package com.syvazo.dinsaferpush.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvazo.dinsaferpush.PushChannel;

/**
 * Keeps each channel's push token in the app's preferences.
 */
public final class SyvazoPushCache {

    /**
     * Null until init runs.
     */
    private static SharedPreferences preferences;

    private SyvazoPushCache() {
    }

    public static void init(Context context) {
        // Calling init again only reopens the same file.
        preferences = context.getSharedPreferences("syvazo_push", Context.MODE_PRIVATE);
    }

    public static String getToken(PushChannel channel) {
        // Before init this returns null, and setToken below does nothing, so a token set that
        // early is lost.
        return preferences == null ? null : preferences.getString("token_" + channel.name(), null);
    }

    public static void setToken(PushChannel channel, String token) {
        if (preferences != null) {
            // The key is "token_" plus the channel's enum name, so renaming a channel constant
            // loses its stored token.
            preferences.edit().putString("token_" + channel.name(), token).apply();
        }
    }
}
