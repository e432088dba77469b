package cn.jpush.android.api;

/**
 * Stand-in for JPush's custom (in-app) message (cn.jpush.android, not served): extra is JSON text.
 */
public class CustomMessage {

    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{title='" + title + "', message='" + message + "', extra='" + extra + "'}";
    }
}
