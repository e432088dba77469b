/*
 * Registers the app's notification channels and binds or unbinds a push alias on the server.
 * createNotificationChannel creates a fixed list of channels on Android O and newer, giving each a
 * raw sound resource of the same name except "default". logout and setTag each pass the alias to
 * SyvazoPushManager with a callback that only logs. They also pass an ActionExecutor whose
 * doAction reads the push token from the Bundle it is given, posts it to the server, and reports
 * the reply through the AliasCallback it receives.
 */
package com.syvazo.carego.module_base.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;
import com.syvazo.common.util.AppContextHolder;
import com.syvazo.common.util.AppUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.core.ActionExecutor;
import com.syvazo.dinsaferpush.core.AliasCallback;
import com.syvazo.dinsaferpush.core.SyvazoPushManager;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.ArrayList;

@Keep
public class PushUtil {
    private static final String TAG = "PushUtil";

    /**
     * Below Android O this does nothing. On O and newer, calling it again with an existing id does
     * not add a duplicate, and a channel's sound and importance can no longer be changed by the
     * app once the channel exists.
     */
    public static void createNotificationChannel(Context context) {
        // 只有在android O以上的设备才需要创建
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each id is also the name of the raw sound file looked up below, so adding a sounding
            // channel needs a raw resource of the same name.
            ArrayList<String> channelIds = new ArrayList<>();
            channelIds.add("default");
            channelIds.add("silent");
            channelIds.add("sos");
            channelIds.add("sos_long");
            channelIds.add("operation_success");
            channelIds.add("find_iphone");
            channelIds.add("find_iphone_long");
            channelIds.add("twist_off");
            channelIds.add("twist_on");
            channelIds.add("twist_on_long");
            channelIds.add("negative");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            for (String channelId : channelIds) {
                // 设置渠道声音
                int rawId = context.getResources().getIdentifier(channelId, "raw", context.getPackageName());
                Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId);
                // The id is used as the user-visible channel name and also as its description.
                NotificationChannel channel = new NotificationChannel(channelId, channelId,
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(channelId);
                // "default" keeps the system's default notification sound; every other channel
                // gets its own raw file.
                if (!"default".equals(channelId)) {
                    Logger.debug(TAG, "Not default channel, set channel sound.");
                    channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Maps HMS to 2 and XIAOMI to 3; FCM, null and any other channel all map to 1.
     */
    private static int getPushTypeByPushChannel(PushChannel pushChannel) {
        if (pushChannel == null) {
            return 1;
        }

        if (pushChannel == PushChannel.FCM) {
            return 1;
        }

        if (pushChannel == PushChannel.HMS) {
            return 2;
        }

        if (pushChannel == PushChannel.XIAOMI) {
            return 3;
        }
        return 1;
    }

    /**
     * The outer AliasCallback only logs, so callers of logout learn nothing about success or
     * failure.
     */
    public static void logout(final String alias) {
        SyvazoPushManager.unSetAlias(alias, new AliasCallback() {
            @Override
            public void onFail(String msg) {
                Logger.debug(TAG, "logout onFail: " + msg);
            }

            @Override
            public void onSuccess() {
                Logger.debug(TAG, "logout onSuccess: ");
            }
        }, new ActionExecutor() {
            @Override
            public void doAction(final Bundle bundle, final AliasCallback aliasCallback) {
                // Posts the Bundle's "token" with a millisecond timestamp to APNS_LOGOUT and
                // relays the server's reply to aliasCallback.
                Logger.debug(TAG, "doAction: ");
                HttpClient.post(ApiUrls.APNS_LOGOUT)
                        .upJson(new CommonParamBuilder()
                                .put("__time", System.currentTimeMillis())
                                .put("push_token", bundle.getString("token"))
                        ).execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A null aliasCallback means the reply is dropped without error.
                        if (aliasCallback != null) {
                            aliasCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (aliasCallback != null) {
                            aliasCallback.onFail(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds alias through setAlias; the same alias is also sent to the server as user_id next to
     * the device's push token.
     */
    public static void setTag(final String alias) {
        SyvazoPushManager.setAlias(alias, new AliasCallback() {
            @Override
            public void onFail(String msg) {
                Logger.debug(TAG, "setTag onFail: " + msg);
            }

            @Override
            public void onSuccess() {
                Logger.debug(TAG, "setTag onSuccess: ");
            }
        }, new ActionExecutor() {
            @Override
            public void doAction(final Bundle bundle, final AliasCallback aliasCallback) {
                Logger.debug(TAG, "doAction: ");
                String applicationId = AppUtils.getApplicationId(AppContextHolder.getContext());
                // The regex "\\." matches literal dots, so for example com.example.app becomes
                // com_example_app.
                applicationId = applicationId.replaceAll("\\.", "_");
                HttpClient.post(ApiUrls.APNS_SET_TAG)
                        .upJson(new CommonParamBuilder()
                                .put("__time", System.currentTimeMillis())
                                .put("push_type", bundle.getInt("pushChannelType"))
                                .put("push_token", bundle.getString("token"))
                                .put("user_id", alias)
                                .put("application_id", applicationId)
                        ).execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (aliasCallback != null) {
                            aliasCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (aliasCallback != null) {
                            aliasCallback.onFail(msg);
                        }
                    }
                });
            }
        });
    }

}
