/*
 * Receives the push client's broadcasts and sends each one to the matching abstract callback by
 * its type code.
 */
package com.syvazo.dinsaferpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvazo.dinsaferpush.entity.SyvazoPushCommand;
import com.syvazo.dinsaferpush.entity.SyvazoPushMessage;

import java.io.Serializable;

/**
 * The app's side of the push client. SyvazoPushMessageHandler broadcasts what every channel
 * receives to this package with ACTION; the app declares its subclass in the manifest with that
 * action. A successful "register" command also reaches onToken with the channel's token.
 */
public abstract class BaseSyvazoPushReceiver extends BroadcastReceiver {

    /**
     * This action string and the type codes below must match what SyvazoPushMessageHandler sends.
     */
    public static final String ACTION = "com.syvazo.dinsaferpush.action.RECEIVE";
    public static final String EXTRA_TYPE = "syvazo_push_type";
    public static final String EXTRA_DATA = "syvazo_push_data";
    public static final int TYPE_COMMAND = 1;
    public static final int TYPE_MESSAGE = 2;
    public static final int TYPE_NOTIFICATION_RECEIVE = 3;
    public static final int TYPE_NOTIFICATION_CLICK = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable data = intent.getSerializableExtra(EXTRA_DATA);
        // A missing type reads as 0 and falls to default, so the intent is ignored.
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_COMMAND:
                // Assumes a command payload; a different payload under this type fails at the
                // cast.
                SyvazoPushCommand command = (SyvazoPushCommand) data;
                onCommandReceive(context, command);
                // onCommandReceive runs first for every command; onToken follows only for a
                // "register" with result 200.
                if ("register".equals(command.getCommandType()) && command.getResultCode() == 200) {
                    // The token comes from the command's extra and may be null if the channel
                    // reported none.
                    onToken(context, command, (String) command.getExtra().get("token"));
                }
                break;
            case TYPE_MESSAGE:
                onMessageReceive(context, (SyvazoPushMessage) data);
                break;
            case TYPE_NOTIFICATION_RECEIVE:
                onNotificationReceive(context, (SyvazoPushMessage) data);
                break;
            case TYPE_NOTIFICATION_CLICK:
                onNotificationClick(context, (SyvazoPushMessage) data);
                break;
            default:
                break;
        }
    }

    public abstract void onCommandReceive(Context context, SyvazoPushCommand command);

    public abstract void onMessageReceive(Context context, SyvazoPushMessage message);

    public abstract void onNotificationReceive(Context context, SyvazoPushMessage message);

    public abstract void onNotificationClick(Context context, SyvazoPushMessage message);

    /**
     * Gets the command too, so the app can tell from which channel the token came.
     */
    public abstract void onToken(Context context, SyvazoPushCommand command, String token);
}
