package cn.jpush.android.api;

/**
 * Stand-in for JPush's command result (cn.jpush.android, not served); the stand-in sends none.
 */
public class CmdMessage {
}
