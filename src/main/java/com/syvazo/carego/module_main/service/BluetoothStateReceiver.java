/*
 * Turns system Bluetooth state broadcasts into app events and user alerts. When the state becomes
 * off or on, it does not trust the broadcast extra and re-reads the default adapter in
 * checkBluetoothState. Both cases post a BluetoothStateEvent. When on, it cancels notification id
 * 4. When off, it shows a system notification if the app is in the background, or posts an in-app
 * AppNotificationEvent if it is in the foreground. ConnectionStateMonitor registers this receiver
 * and also calls checkBluetoothState directly once, so subscribers learn the state at startup.
 */
package com.syvazo.carego.module_main.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.model.dashboard.AppNotificationEvent;
import com.syvazo.carego.module_main.utils.NotificationHelper;
import com.syvazo.common.util.AppEnvironment;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;

public class BluetoothStateReceiver extends BroadcastReceiver {

    private final String TAG = BluetoothStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(TAG, "onReceive");
        String action = intent.getAction();
        Logger.debug(TAG, "Current action is: " + action);

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            Logger.info(TAG, "On bluetooth state changed.");
            // A missing extra yields 0, which matches neither STATE_OFF (10) nor STATE_ON (12), so
            // it only reaches the logging default branch. The transitional TURNING_ON and
            // TURNING_OFF states end up there too.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                case BluetoothAdapter.STATE_ON: {
                    // The extra only triggers a check; the actual on or off decision comes from
                    // the adapter itself inside checkBluetoothState.
                    checkBluetoothState(context);
                }
                // Without this break, both final states would fall through into the default branch
                // and also be logged as unhandled.
                break;
                default: {
                    Logger.info(TAG, "Bluetooth state default, state: " + state);
                }
            }
        }
    }

    private void showBluetoothCloseNotification(Context context) {
        Logger.info(TAG, "showBluetoothCloseNotification");

        // Any earlier notification with id 4 is cleared first, so repeated off broadcasts do not
        // leave an older one in place.
        cleanBluetoothCloseNotification(context);

        NotificationHelper.showRequestNotification(context,
                Translator.translate(context.getString(R.string.main_notification_title_bluetooth_close)),
                Translator.translate(context.getString(R.string.main_notification_content_bluetooth_close)));
    }

    private void cleanBluetoothCloseNotification(Context context) {
        Logger.info(TAG, "cleanBluetoothCloseNotification");
        // Id 4 is the same id that is cancelled both before showing a new close notification and
        // when Bluetooth turns back on.
        NotificationHelper.cancelNotification(context, 4);
    }

    /**
     * This method is public because ConnectionStateMonitor calls it right after registering the
     * receiver. A null default adapter, as on hardware without Bluetooth, is treated the same as a
     * closed adapter, so such a device gets the closed event and the closed alert.
     */
    public void checkBluetoothState(Context context) {
        Logger.info(TAG, "checkBluetoothState");
        boolean opened = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != bluetoothAdapter && bluetoothAdapter.isEnabled()) {
            opened = true;
            Logger.info(TAG, "Bluetooth opened.");

            EventBusUtils.post(new BluetoothStateEvent(opened));

            cleanBluetoothCloseNotification(context);
        } else {
            opened = false;
            Logger.info(TAG, "Bluetooth closed.");

            // 蓝牙关闭时，不弹窗
            // 而是发送事件广播事件回主界面
            EventBusUtils.post(new BluetoothStateEvent(opened));

            // Background and foreground are exclusive. With the app in the background the user
            // gets a system notification; in the foreground only the in-app event carries the
            // translated text.
            if (AppEnvironment.isBackground()) {
                Logger.info(TAG, "App is in background, show system notification.");
                showBluetoothCloseNotification(context);
            } else {
                Logger.info(TAG, "App is in foreground, show App notification.");

                String content = Translator.translate(context.getString(R.string.main_notification_content_bluetooth_close));
                EventBusUtils.post(new AppNotificationEvent(content, 0));
            }
        }
    }
}
