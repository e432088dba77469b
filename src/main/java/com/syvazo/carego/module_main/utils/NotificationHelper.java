/*
 * Posts notifications that open MainActivity or SplashActivity when tapped, all built by
 * buildAndShowNotification. The fixed-id variants (ids 4 and 5) replace their own earlier
 * notification and can be removed with cancelNotification. The others get an id from the clock
 * through showTimedNotification. The type and uuid extras let the opened activity see why it was
 * started, except for types -1 and 3, which carry no extras.
 */
package com.syvazo.carego.module_main.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_main.MainActivity;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.model.splash.SplashActivity;
import com.syvazo.common.util.Logger;

public class NotificationHelper
{
  private static final String TAG = "j";

  /**
   * Uses id 5 and type 5, so repeated calls replace a single notification, which
   * cancelNotification(context, 5) removes.
   */
  public static void showLocationPermissionNotification(Context context) {
    buildAndShowNotification(context,
      Translator.translate(context.getString(R.string.permission_location_title)),
      Translator.translate(context.getString(R.string.main_request_location_permission_hint)),
      "negative", 5, 5, "", MainActivity.class);
  }


  public static void cancelNotification(Context context, int id)
  {
    // Only the fixed ids 4 and 5 are known in advance, because timed ids are not kept.
    NotificationManager manager = (NotificationManager)context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

    // getSystemService may return null; in that case nothing is cancelled and only an error is
    // logged.
    if (manager != null) {
      manager.cancel(id);
    } else
      Logger.error(TAG, "Can't get notificationManager");
  }

  /**
   * Type 3 gets no extras, so tapping it opens MainActivity without a type or uuid.
   */
  public static void showSuccessNotification(Context context, String title, String content) {
    showNotificationToMain(context, title, content, "operation_success", 3, "");
  }

  private static void buildAndShowNotification(Context context, String title, String content, String channelId, int type, int notifyId, String uuid, Class<?> targetClass)
  {
    // On Android 8 and later, the notification appears only if a channel with this channelId has
    // been created. Auto-cancel removes it once it is tapped.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId).setSmallIcon(R.drawable.icon_notification_tran_bg).setContentTitle(title).setContentText(content).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_DEFAULT);

    NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context);

    Intent intent = new Intent(context, targetClass);
    // Types -1 and 3 skip the extras, so their uuid is ignored.
    if ((type != -1) && (type != 3)) {
      intent.putExtra("type", type);
      intent.putExtra("uuid", uuid);
    }

    // The notification id is the request code, so each notification shown keeps its own type
    // and uuid.
    PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    builder.setContentIntent(contentIntent);

    notificationCompat.notify(notifyId, builder.build());
  }


  private static void showNotificationToMain(Context context, String title, String content, String channelId, int type, String uuid)
  {
    showTimedNotification(context, title, content, channelId, type, uuid, MainActivity.class);
  }

  private static void showTimedNotification(Context context, String title, String content, String channelId, int type, String uuid, Class<?> aClass)
  {
    // Casting the millisecond clock to int keeps its low 32 bits, so the id can be negative. Two
    // calls within the same millisecond share an id, and the second replaces the first.
    buildAndShowNotification(context, title, content, channelId, type, (int)System.currentTimeMillis(), uuid, aClass);
  }


  public static void showNotificationWithChannel(Context context, String channelId, String title, String content, String uuid)
  {
    showNotificationToMain(context, title, content, channelId, 1, uuid);
  }

  public static void showNotificationByResult(Context context, String title, String content, String uuid, boolean result) {
    // Type -1 adds no extras, so only the channel depends on result.
    showNotificationToMain(context, title, content, result ? "operation_success" : "silent", -1, uuid);
  }

  public static void showSilentNotification(Context context, String title, String content) {
    showNotificationToMain(context, title, content, "silent", 2, "");
  }

  public static void showSplashNotification(Context context, String title, String content) {
    // A null uuid does no harm here, because type -1 never stores it.
    showTimedNotification(context, title, content, "default", -1, null, SplashActivity.class);
  }


  public static void showNegativeNotification(Context context, String title, String content)
  {
    showNotificationToMain(context, title, content, "negative", 6, "");
  }

  public static void showRequestNotification(Context context, String title, String content) {
    // Fixed id 4 and type 4; it replaces its own earlier notification and can be removed with
    // cancelNotification(context, 4).
    buildAndShowNotification(context, title, content, "negative", 4, 4, "", MainActivity.class);
  }
}
