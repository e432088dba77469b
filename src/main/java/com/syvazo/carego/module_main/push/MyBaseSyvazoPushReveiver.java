/*
 * Receives push messages and commands from the push library and turns them into notifications and
 * app launches. Data messages from FCM and JPUSH, and notification events from XIAOMI, go through
 * showNotification. It posts a LocalPushMessage on the event bus, and only while the app is in the
 * background does it also show a system notification. Tapping that notification fires an intent
 * from createLaunchIntent, which targets MainActivity if it is on the activity stack and
 * SplashActivity otherwise. XIAOMI and JPUSH clicks start that same intent directly, and a new
 * token tags the registration with the signed-in user id.
 */
package com.syvazo.carego.module_main.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.push.PushUtil;
import com.syvazo.carego.module_main.MainActivity;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.model.splash.SplashActivity;
import com.syvazo.common.util.ActivityStack;
import com.syvazo.common.util.AppEnvironment;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.JsonUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.core.DLog;
import com.syvazo.dinsaferpush.entity.SyvazoPushCommand;
import com.syvazo.dinsaferpush.entity.SyvazoPushMessage;
import com.syvazo.dinsaferpush.receiver.BaseSyvazoPushReceiver;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseSyvazoPushReveiver extends BaseSyvazoPushReceiver {

    private String logTag = this.getClass().getSimpleName();


    /**
     * Posts the event first, so listeners get every message whether or not the app is in front,
     * and only then decides on a tray notification.
     */
    private void showNotification(Context context,String title,String description, String pushChannel, JSONObject data){
        try {
            HashMap<String,Object> stringObjectHashMap = JsonUtils.toMap(data);
            LocalPushMessage localPushMessage = new LocalPushMessage();
            localPushMessage.setPushChannel(pushChannel);
            localPushMessage.setTitle(title);
            localPushMessage.setDescription(description);
            localPushMessage.setExtra(stringObjectHashMap);
            EventBusUtils.post(localPushMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(logTag, "showNotification: isBackground:"+ AppEnvironment.isBackground());


        // In the foreground, the event posted above is the only delivery.
        if (!AppEnvironment.isBackground()) {
            Log.d(logTag, "showNotification: app在前台的时候不显示推送");
            return;
        }

        // The "sound" field names both the channel id and the raw sound resource. For example,
        // "Alarm" gives channel "alarm" and looks up a raw resource named alarm; an empty or
        // missing field gives "default".
        String source = JsonUtils.optString(data, "sound");
        String channelId = (TextUtils.isEmpty(source) ? "default" : source).toLowerCase();

        Logger.debug(logTag, "source file: " + source);
        Logger.debug(logTag, "channel id: " + channelId);
        // getIdentifier returns 0 when no raw resource has that name, so the URI then ends in /0.
        int soundRawResourceId = context.getResources().getIdentifier(channelId,
                "raw",
                context.getPackageName());
        Uri uri = Uri.parse("android.resource://"
                + context.getPackageName() + "/" + soundRawResourceId);


        NotificationManager appNM = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            Notification.Builder builder;
            // From Android 8.0, sound, vibration and lights belong to the channel, so one channel
            // is created per sound name. Creating a channel whose id already exists keeps the
            // sound and importance it was first given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel normalChannel;

                int importance = NotificationManager.IMPORTANCE_HIGH;

                // The channel id also serves as the channel's visible name.
                normalChannel = new NotificationChannel(channelId, channelId, importance);


                normalChannel.enableVibration(true);
                normalChannel.enableLights(true);

                normalChannel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);

                appNM.createNotificationChannel(normalChannel);

                builder = new Notification.Builder(context, channelId)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(description)
                        .setContentIntent(createContentIntent(context,title,description,pushChannel, data))
                        .setSmallIcon(R.drawable.icon_notification_tran_bg)
                        .setColorized(true)
                        .setWhen(System.currentTimeMillis())
                        .setChannelId(channelId);
            } else {
                // Before Android 8.0, sound and vibration are set on the notification itself.
                builder = new Notification.Builder(context)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(description)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setContentIntent(createContentIntent(context,title,description,pushChannel, data))
                        .setWhen(System.currentTimeMillis())
                        .setSound(uri);

                builder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                        R.drawable.icon_notification_tran_bg : R.drawable.icon_notification_tran_bg);
            }


            Notification notification = builder.build();
            // Assigning flags replaces whatever flags the builder set, leaving only auto-cancel.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // A new random id for each notification keeps earlier ones in the tray instead of
            // replacing them.
            int id = new Random().nextInt();
            appNM.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A random request code per call keeps each notification's PendingIntent separate. If the
     * codes were equal, intents differing only in extras would share one PendingIntent, and
     * FLAG_UPDATE_CURRENT would overwrite its extras.
     */
    private PendingIntent createContentIntent(Context context,String title,String description, String pushChannel, JSONObject data){
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                UUID.randomUUID().hashCode(),
                createLaunchIntent(context,title,description,pushChannel, data),
                PendingIntent.FLAG_UPDATE_CURRENT);

        return contentIntent;
    }


    /**
     * Puts title, description, PUSH_CHANNEL and an "extra" map built from the JSON data, the same
     * keys FCMPushActivity sets.
     */
    private Intent createLaunchIntent(Context context,String title,String description, String pushChannel, JSONObject data){
        Intent startIntent;
        // The target is chosen when the intent is built, not when it is tapped. A notification
        // posted while MainActivity was alive still targets it later.
        if (ActivityStack.getInstance().getActivity(MainActivity.class) != null) {
            startIntent = new Intent(context, MainActivity.class);
        } else {
            startIntent = new Intent(context, SplashActivity.class);
        }
        // SINGLE_TOP lets a MainActivity already at the top receive these extras through
        // onNewIntent, instead of a second instance being created.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        try {
            HashMap<String,Object> stringObjectHashMap = JsonUtils.toMap(data);
            startIntent.putExtra("title",title);
            startIntent.putExtra("description",description);
            startIntent.putExtra("PUSH_CHANNEL",pushChannel);
            startIntent.putExtra("extra",stringObjectHashMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return startIntent;
    }

    @Override
    public void onCommandReceive(Context context, SyvazoPushCommand syvazoPushCommand) {
        Logger.info("SyvazoPush", "MyBaseSyvazoPushReveiver --> onCommandReceive: "+syvazoPushCommand.toString());
    }

    @Override
    public void onMessageReceive(Context context, SyvazoPushMessage syvazoPushMessage) {
        DLog.d("SyvazoPush", "MyBaseSyvazoPushReveiver --> onMessageReceive: "+syvazoPushMessage.toString());
        JSONObject data = null;
        String title;
        String description;
        String pushChannel;
        // FCM and JPUSH messages wrap their extra map as JSON and are shown. HMS messages are only
        // logged, and any other channel is ignored.
        if (!PushChannel.FCM.equals(syvazoPushMessage.getPushChannel())) {
            if (PushChannel.HMS.equals(syvazoPushMessage.getPushChannel())) {
                HashMap<String, Object> hashMap = (HashMap<String, Object>) syvazoPushMessage.getExtra();
                if (hashMap != null) {
                    // The HMS payload is read from "pushMsg" as UTF-8 bytes and only written to
                    // the verbose log; no notification follows.
                    byte[] bs = (byte[]) hashMap.get("pushMsg");
                    try {
                        String val = new String(bs, "UTF-8");
                        DLog.v("SyvazoPush", "MyBaseSyvazoPushReveiver --> onMessageReceive: "+val);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                return;
            } else if (PushChannel.JPUSH.equals(syvazoPushMessage.getPushChannel())) {

                if (syvazoPushMessage.getExtra() != null) {
                    data = new JSONObject(syvazoPushMessage.getExtra());
                }
                title = syvazoPushMessage.getTitle();
                description = syvazoPushMessage.getDescription();
                // A fixed channel name is passed on, and createLaunchIntent stores it under
                // PUSH_CHANNEL.
                pushChannel = "JPUSH";

            } else {
                return;
            }
        } else {
            if (syvazoPushMessage.getExtra() != null) {
                data = new JSONObject(syvazoPushMessage.getExtra());
            }


            title = syvazoPushMessage.getTitle();
            description = syvazoPushMessage.getDescription();
            pushChannel = "FCM";
        }
        showNotification(context, title, description, pushChannel, data);
    }

    @Override
    public void onNotificationClick(Context context, SyvazoPushMessage syvazoPushMessage) {
        DLog.d("SyvazoPush", "MyBaseSyvazoPushReveiver --> onNotificationClick: "+syvazoPushMessage.toString());
        // XIAOMI sends its data as a JSON string under "content". If that string does not parse,
        // the click launches nothing.
        if (PushChannel.XIAOMI.equals(syvazoPushMessage.getPushChannel())) {
            if (syvazoPushMessage.getExtra() != null) {
                String content = (String) syvazoPushMessage.getExtra().get("content");
                try {
                    JSONObject jsonObjectForLinkIntent = new JSONObject(content);
                    Intent intent = createLaunchIntent(context, syvazoPushMessage.getTitle(), syvazoPushMessage.getDescription(), "XIAOMI", jsonObjectForLinkIntent);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (PushChannel.HMS.equals(syvazoPushMessage.getPushChannel())) {
            // HMS clicks are not handled here
        } else if (PushChannel.JPUSH.equals(syvazoPushMessage.getPushChannel())) {
            // JPUSH supplies its extra map directly; with no extras, the data stays null.
            JSONObject jsonObjectForLinkIntent = null;
            if (syvazoPushMessage.getExtra() != null) {
                jsonObjectForLinkIntent = new JSONObject(syvazoPushMessage.getExtra());
            }
            Intent intent = createLaunchIntent(context, syvazoPushMessage.getTitle(), syvazoPushMessage.getDescription(), "JPUSH",jsonObjectForLinkIntent);
            context.startActivity(intent);
        }

    }

    @Override
    public void onNotificationReceive(Context context, SyvazoPushMessage syvazoPushMessage) {
        DLog.v("SyvazoPush", "MyBaseSyvazoPushReveiver --> onNotificationReceive: "+syvazoPushMessage.toString());
        // Only XIAOMI notifications are shown again here, using the same "content" parsing as
        // onNotificationClick; the HMS and JPUSH branches do nothing.
        if (PushChannel.XIAOMI.equals(syvazoPushMessage.getPushChannel())) {
            if (syvazoPushMessage.getExtra() != null) {
                String content = (String) syvazoPushMessage.getExtra().get("content");
                try {
                    JSONObject jsonObjectForLinkIntent = new JSONObject(content);
                    showNotification(context,
                            syvazoPushMessage.getTitle(),
                            syvazoPushMessage.getDescription(),
                            "XIAOMI",
                            jsonObjectForLinkIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (PushChannel.HMS.equals(syvazoPushMessage.getPushChannel())) {
            // nothing to do for HMS
        } else if (PushChannel.JPUSH.equals(syvazoPushMessage.getPushChannel())) {
            // nothing to do for JPUSH
        }
    }

    @Override
    public void onToken(Context context, SyvazoPushCommand syvazoPushCommand, String token) {
        Logger.info("SyvazoPush", "MyBaseSyvazoPushReveiver --> onToken: token "+token);

        // Tagging needs both a non-empty token and a signed-in user id, so a token that arrives
        // before login tags nothing here.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            PushUtil.setTag(UserManager.getInstance().getUserId());
        }
    }
}
