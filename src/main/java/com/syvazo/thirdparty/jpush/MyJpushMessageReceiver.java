/*
 * Receives JPush callbacks and forwards each one to the push framework tagged PushChannel.JPUSH.
 * Custom messages are forwarded as received messages, notification arrival as a notification
 * receive, notification opening as a click, and registration as a register command result. Each
 * forwarded extras string is first parsed from JSON into a map by convertMap. Command results are
 * only logged.
 */
package com.syvazo.thirdparty.jpush;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.core.DLog;
import com.syvazo.dinsaferpush.core.SyvazoPushMessageHandler;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Keep
public class MyJpushMessageReceiver extends JPushMessageReceiver {

    /**
     * Parses a JSON object string into a new map, logging each entry; null or empty input gives an
     * empty map. Parsing into a raw HashMap lets Gson choose value types, so JSON numbers arrive
     * as Double and nested objects as maps; for example, {"n":1} yields n=1.0. Malformed JSON
     * makes Gson throw instead of returning an empty map.
     */
    private Map<String, Object> convertMap(String extraJsonStr) {
        HashMap<String, Object> map = new HashMap<>();

        if (TextUtils.isEmpty(extraJsonStr)) {
            return map;
        }
        HashMap<String, Object> result = new Gson().fromJson(extraJsonStr, HashMap.class);

        Set<String> keys = result.keySet();
        for (String key : keys) {
            DLog.e("SyvazoPush", "MyJpushMessageReceiver-->convertMap(): " + key + "/" + result.get(key));
            map.put(key, result.get(key));
        }
        return map;
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        DLog.d("SyvazoPush", "MyJpushMessageReceiver-->onCommandResult: " + cmdMessage.toString());
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);

        DLog.d("SyvazoPush", "MyJpushMessageReceiver-->onMessage: " + customMessage.toString());

        SyvazoPushMessageHandler.handleMessageReceive(context, PushChannel.JPUSH, customMessage.title, customMessage.message,
                convertMap(customMessage.extra));
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        DLog.d("SyvazoPush", "MyJpushMessageReceiver-->onNotifyMessageArrived: " + notificationMessage.toString());
        // Title, content and extras come from the notification fields, not from the custom-message
        // fields used by onMessage.
        SyvazoPushMessageHandler.handleNotificationReceive(context, PushChannel.JPUSH, notificationMessage.notificationTitle,
                notificationMessage.notificationContent, convertMap(notificationMessage.notificationExtras));
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        DLog.d("SyvazoPush", "MyJpushMessageReceiver-->onNotifyMessageOpened: " + notificationMessage.toString());
        SyvazoPushMessageHandler.handleNotificationClick(context, PushChannel.JPUSH, notificationMessage.notificationTitle,
                notificationMessage.notificationContent, convertMap(notificationMessage.notificationExtras));
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        DLog.d("SyvazoPush", "MyJpushMessageReceiver-->onRegister: " + s);
        // Status is 200 when a registration id came back and 400 when it is null or empty.
        SyvazoPushMessageHandler.handleCommandResult(context, PushChannel.JPUSH, "register", s,
                !TextUtils.isEmpty(s) ? 200 : 400, "");
    }
}
