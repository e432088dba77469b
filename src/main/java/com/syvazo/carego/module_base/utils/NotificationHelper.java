/*
 * Builds the notification shown for beacon scanning and creates notification channels. On API 26
 * and later the beacon notification uses the channel id "Beacon Scan", so a channel with that id
 * must be created through createNotificationChannel before the notification is posted. The title
 * is translated only when LanguageLoader reports that languages are loaded, and is otherwise the
 * English text. Tapping the notification opens BeaconForgroundServiceNotificatonClickActivity.
 */
package com.syvazo.carego.module_base.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.local.LanguageLoader;
import com.syvazo.carego.module_base.local.Translator;

public class NotificationHelper {

    public static Notification buildBeaconNotification(Context context) {

        Notification.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, "Beacon Scan");
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = R.drawable.icon_notification_tran_bg;
        builder.setSmallIcon(icon);
        String messageText = "Enable bluetooth to connect Care Go.";
        messageText = LanguageLoader.hasLoadedLanguages() ? Translator.translate(messageText) : messageText;
        builder.setContentTitle(messageText);
        Intent clickIntent = new Intent(context, BeaconForgroundServiceNotificatonClickActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated builds reuse and update one
        // PendingIntent instead of creating new ones.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0,
                clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        return builder.build();
    }

    /**
     * IMPORTANCE_HIGH lets the channel play sound and show heads-up notifications, and the channel
     * name also serves as its description. Creating a channel whose id already exists only updates
     * its name and description, so a different sound or importance passed later does not apply.
     */
    public static void createNotificationChannel(Context context, String channelName, String channelId, Uri soundUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelName);
            channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
