/*
 * Tells whether location access is available, where GPS or network location counts as on, using
 * LocationHelper. Mode-change broadcasts post a GpsStateChangeEvent with the result.
 * ConnectionStateMonitor calls checkGpsState directly at startup with postEvent false, which only
 * logs the state.
 */
package com.syvazo.carego.module_main.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.syvazo.carego.module_base.utils.LocationHelper;
import com.syvazo.carego.module_main.model.dashboard.GpsStateChangeEvent;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;

/**
 * Reports location setting changes as a GpsStateChangeEvent.
 */
public class GpsStateReceiver extends BroadcastReceiver {

    private final String TAG = GpsStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info(TAG, "GPS onReceive, Action: " + action);
        // Only the mode-change action triggers a check. Providers-changed broadcasts, which
        // ConnectionStateMonitor also registers, are logged and go no further.
        if (LocationManager.MODE_CHANGED_ACTION.equals(action)) {
            checkGpsState(context, true);
        }
    }

    /**
     * When postEvent is false, the state is only logged and nothing is posted.
     */
    public void checkGpsState(Context context, boolean postEvent) {
        Logger.info(TAG, "checkGpsState");

        boolean opened = LocationHelper.getInstance().isGpsOrNetworkEnabled(context);
        Logger.info(TAG, "Is GPS opened: " + opened);

        if (postEvent) {
            EventBusUtils.post(new GpsStateChangeEvent(opened));
        }
    }
}
