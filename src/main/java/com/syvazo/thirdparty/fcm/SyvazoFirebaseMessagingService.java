/*
 * Turns an incoming FCM message into a flat map and hands it to the push framework as a received
 * message. Notification title, body and sound go in first under the keys title, description and
 * sound. Data payload entries are then copied over them, and the title and description passed
 * separately to the handler are read back from that merged map.
 */
package com.syvazo.thirdparty.fcm;

import androidx.annotation.Keep;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.core.DLog;
import com.syvazo.dinsaferpush.core.SyvazoPushMessageHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Keep
public class SyvazoFirebaseMessagingService extends FirebaseMessagingService {

    private String TAG = getClass().getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        DLog.d(TAG,TAG+" --> onMessageReceived");

        HashMap<String, Object> map = new HashMap<>();

        if (remoteMessage != null && remoteMessage.getNotification() != null){
            DLog.d(TAG,TAG+" --> onMessageReceived-notification:title:"+remoteMessage.getNotification().getTitle());
            DLog.d(TAG,TAG+" --> onMessageReceived-notification:body:"+remoteMessage.getNotification().getBody());
            DLog.d(TAG,TAG+" --> onMessageReceived-notification:sound:"+remoteMessage.getNotification().getSound());
            // Body is stored as description, the key the handler call reads back below.
            map.put("title",remoteMessage.getNotification().getTitle());
            map.put("description",remoteMessage.getNotification().getBody());
            map.put("sound",remoteMessage.getNotification().getSound());
        }
        if (remoteMessage != null && remoteMessage.getData() != null){
            Map<String, String> extraMap = remoteMessage.getData();
            Set<String> keys = extraMap.keySet();
            for (String key:keys){
                DLog.d(TAG,TAG+" --> onMessageReceived-data:"+key+"/"+extraMap.get(key));
                // A data key named body is stored as description, and any data key equal to title,
                // description or sound replaces the notification value; for example, notification
                // body A with data body B forwards B.
                if ("body".equals(key)){
                    map.put("description",extraMap.get(key));
                }else {
                    map.put(key,extraMap.get(key));
                }
            }
            // The handler is called only inside the data branch, so it runs only when getData
            // returns non-null. The casts hold because every value put in the map is a String or
            // null.
            SyvazoPushMessageHandler.handleMessageReceive(getApplicationContext(),PushChannel.FCM, (String) map.get("title"),(String)
                    map.get("description"), map);
        }

    }
}
