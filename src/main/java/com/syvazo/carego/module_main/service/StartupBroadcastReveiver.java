/*
 * Starts DeviceBeaconService whenever this receiver gets a broadcast. The action is not checked,
 * so any broadcast routed to it starts the service.
 */
package com.syvazo.carego.module_main.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * Listener to system boot broadcast.
 */
public class StartupBroadcastReveiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("StartupBroadcastReveive", "onReceive called in startup broadcast receiver");

        // From Android 8 (O) on, background apps may not start services with startService, so
        // startForegroundService is used there. The service must then call startForeground within
        // the system's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, DeviceBeaconService.class));
        } else {
            context.startService(new Intent(context, DeviceBeaconService.class));
        }
    }
}
