/*
 * Every channel delivers its events here. Each event becomes a SyvazoPushCommand or
 * SyvazoPushMessage and is broadcast to this app with a type code. A successful register for the
 * active channel saves its token first.
 */
package com.syvazo.dinsaferpush.core;

import android.content.Context;
import android.content.Intent;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.entity.SyvazoPushCommand;
import com.syvazo.dinsaferpush.entity.SyvazoPushMessage;
import com.syvazo.dinsaferpush.interf.IThirdPartyPushInterface;
import com.syvazo.dinsaferpush.receiver.BaseSyvazoPushReceiver;

import java.io.Serializable;
import java.util.Map;

/**
 * Where the channels hand over what they receive. Each call is broadcast to the app's
 * BaseSyvazoPushReceiver. A successful "register" first stores the token on the active channel,
 * where alias binding reads it.
 */
public final class SyvazoPushMessageHandler {

    private SyvazoPushMessageHandler() {
    }

    /**
     * code is the channel's result; only 200 on "register" counts as a success for the token.
     */
    public static void handleCommandResult(Context context, PushChannel channel, String command, String token,
                                           int code, String msg) {
        SyvazoPushCommand result = new SyvazoPushCommand();
        result.setCommandType(command);
        result.setPushChannel(channel);
        result.setResultCode(code);
        result.setErrorMsg(msg);
        // The token goes into the broadcast even when registration failed, so a receiver may find
        // it null.
        result.getExtra().put("token", token);
        IThirdPartyPushInterface active = SyvazoPushCore.getThirdPartyInterface();
        // A token is stored only when the reporting channel is the active one, so one channel's
        // token never replaces another channel's.
        if ("register".equals(command) && code == 200 && active != null && active.getChannel() == channel) {
            // This comes before the broadcast, so a receiver that reads the active channel's token
            // in onToken already finds the new one.
            active.setToken(token);
        }
        // Sent whatever the result, so the receiver also hears of failed commands.
        send(context, BaseSyvazoPushReceiver.TYPE_COMMAND, result);
    }

    public static void handleMessageReceive(Context context, PushChannel channel, String title, String description,
                                            Map<String, Object> extra) {
        // A payload message; the two notification calls below differ only in the type code.
        send(context, BaseSyvazoPushReceiver.TYPE_MESSAGE, message(channel, title, description, extra));
    }

    public static void handleNotificationReceive(Context context, PushChannel channel, String title,
                                                 String description, Map<String, Object> extra) {
        send(context, BaseSyvazoPushReceiver.TYPE_NOTIFICATION_RECEIVE, message(channel, title, description, extra));
    }

    public static void handleNotificationClick(Context context, PushChannel channel, String title,
                                               String description, Map<String, Object> extra) {
        send(context, BaseSyvazoPushReceiver.TYPE_NOTIFICATION_CLICK, message(channel, title, description, extra));
    }

    /**
     * Builds the shared message shape for the three message types; extra is used as given.
     */
    private static SyvazoPushMessage message(PushChannel channel, String title, String description,
                                             Map<String, Object> extra) {
        SyvazoPushMessage message = new SyvazoPushMessage();
        message.setPushChannel(channel);
        message.setTitle(title);
        message.setDescription(description);
        message.setExtra(extra);
        return message;
    }

    private static void send(Context context, int type, Serializable data) {
        DLog.d("SyvazoPush", "SyvazoPushMessageHandler --> " + data);
        // setPackage keeps the broadcast inside this app, so it reaches only the app's own
        // receiver.
        context.sendBroadcast(new Intent(BaseSyvazoPushReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra(BaseSyvazoPushReceiver.EXTRA_TYPE, type)
                .putExtra(BaseSyvazoPushReceiver.EXTRA_DATA, data));
    }
}
