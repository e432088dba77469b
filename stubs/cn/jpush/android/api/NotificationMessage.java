package cn.jpush.android.api;

/**
 * Stand-in for JPush's notification message (cn.jpush.android, not served). The JPush stand-in
 * delivers custom messages only, so no notification reaches a receiver here.
 */
public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{title='" + notificationTitle + "', content='" + notificationContent
                + "', extras='" + notificationExtras + "'}";
    }
}
