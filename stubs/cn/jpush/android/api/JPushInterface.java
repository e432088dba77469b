package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvazo.carego.module_base.network.ApiUrls;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the JPush client SDK's entry point (cn.jpush.android, not served; Maven's
 * io.github.jpush:jiguang-sdk is only the server-side REST client). init, given the meta-data
 * JPUSH_APPKEY, gives this install a registration id (kept in preferences) and reports it to the
 * app's JPushMessageReceiver (a manifest receiver for ACTION_RECEIVE). In place of JPush's cloud
 * it then polls the backend stand-in's ApiUrls.PUSH_POLL for the messages kept for that id (the
 * backend knows the id once the app has posted it with set-tag), every POLL_INTERVAL_MS on the
 * main looper with the request on a worker thread, and hands each new one to the receiver as a
 * custom message: title, message = description, extra = the message's extra as JSON plus
 * "sound" = push_sound. The last id seen is kept, so each message comes once. Another init reports
 * the id again and restarts the one loop; stopPush ends it, resumePush restarts it, pollNow polls
 * once now.
 */
public class JPushInterface {

    public static final String ACTION_RECEIVE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRA = "extra";
    public static final long POLL_INTERVAL_MS = 10_000;

    private static final String TAG = "JPushStandIn";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "jpush-poll");
        t.setDaemon(true);
        return t;
    });
    private static final Runnable LOOP = new Runnable() {
        @Override
        public void run() {
            WORKER.execute(JPushInterface::pollNow);
            HANDLER.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    private static Context context;
    private static SharedPreferences preferences;
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static synchronized void init(Context ctx) {
        try {
            Bundle metaData = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null || metaData.get("JPUSH_APPKEY") == null) {
                Log.e(TAG, "JPUSH_APPKEY is not set in the manifest, skip init");
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        context = ctx.getApplicationContext();
        preferences = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String id = preferences.getString(EXTRA_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(EXTRA_REGISTRATION_ID, id).apply();
        }
        deliver(new Intent(ACTION_RECEIVE).putExtra(EXTRA_KIND, "register").putExtra(EXTRA_REGISTRATION_ID, id));
        resumePush(context);
    }

    public static void stopPush(Context ctx) {
        HANDLER.removeCallbacks(LOOP);
    }

    public static void resumePush(Context ctx) {
        HANDLER.removeCallbacks(LOOP);
        if (context != null) {
            HANDLER.postDelayed(LOOP, POLL_INTERVAL_MS);
        }
    }

    /** Fetches the messages waiting now and hands them to the receiver; returns how many. */
    public static synchronized int pollNow() {
        if (context == null) {
            return 0;
        }
        long after = preferences.getLong("after", 0);
        String url = ApiUrls.PUSH_POLL + "?token=" + preferences.getString(EXTRA_REGISTRATION_ID, "") + "&after=" + after;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return 0;
            }
            JsonArray messages = JsonParser.parseString(response.body().string()).getAsJsonArray();
            for (JsonElement element : messages) {
                JsonObject m = element.getAsJsonObject();
                JsonObject extra = m.has("extra") && m.get("extra").isJsonObject() ? m.getAsJsonObject("extra") : new JsonObject();
                String sound = text(m, "push_sound");
                if (!extra.has("sound") && !TextUtils.isEmpty(sound)) {
                    extra.addProperty("sound", sound);
                }
                deliver(new Intent(ACTION_RECEIVE).putExtra(EXTRA_KIND, "message")
                        .putExtra(EXTRA_TITLE, text(m, "title"))
                        .putExtra(EXTRA_MESSAGE, text(m, "description"))
                        .putExtra(EXTRA_EXTRA, extra.toString()));
                after = Math.max(after, m.get("id").getAsLong());
            }
            preferences.edit().putLong("after", after).apply();
            return messages.size();
        } catch (Exception e) {
            if (debug) {
                Log.d(TAG, "poll failed: " + e);
            }
            return 0;
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Broadcast to this package on the main thread, as JPush reaches its receivers. */
    private static void deliver(Intent intent) {
        intent.setPackage(context.getPackageName());
        HANDLER.post(() -> context.sendBroadcast(intent));
    }
}
