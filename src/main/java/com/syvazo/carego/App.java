/*
 * Application subclass that, only in the main process, wires up the login and device components
 * found through ComponentRouter and then initialises language loading, sound, the BLE connector
 * and push services. The login listener opens MainActivity in a new task after both success and
 * failure; on failure it adds an extra asking for the add-device page. A provider that comes back
 * null is skipped.
 */
package com.syvazo.carego;

import android.content.Intent;

import com.syvazo.carego.module_base.base.BaseModuleApplication;
import com.syvazo.carego.module_base.component.device.IDeviceProvider;
import com.syvazo.carego.module_base.component.login.ILoginProvider;
import com.syvazo.carego.module_base.component.login.LoginResultListener;
import com.syvazo.carego.module_base.local.LanguageLoader;
import com.syvazo.carego.module_base.local.LanguageManager;
import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.push.PushUtil;
import com.syvazo.carego.module_device.bluetooth.DeviceConnector;
import com.syvazo.carego.module_main.MainActivity;
import com.syvazo.carego.module_main.model.dashboard.SoundPlayer;
import com.syvazo.common.component.ComponentRouter;
import com.syvazo.dinsaferpush.core.SyvazoPushManager;

public class App extends BaseModuleApplication {

    private static final String TAG = "App";

    @Override
    protected String getModuleName() {
        return "com.alphahom.carego.domestic";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app run only super.onCreate(), so none of the setup below happens
        // there.
        if (isMainProcess(this)) {
            // Providers are looked up by route path. The casts assume that whatever is registered
            // under each path implements the interface. A null result skips that component.
            ILoginProvider loginProvider = (ILoginProvider) ComponentRouter.getInstance().getProvider("/login/provider");
            IDeviceProvider deviceProvider = (IDeviceProvider) ComponentRouter.getInstance().getProvider("/device/provider");
            if (loginProvider != null) {
                loginProvider.attachActivity(this);
                loginProvider.setLoginListener(new LoginResultListener() {
                    @Override
                    public void onLoginSuccess() {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // NEW_TASK is needed because the activity is started from the application
                        // context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }

                    @Override
                    public void onLoginFailure() {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Only the failure path sets KEY_SHOW_ADD_DEVICE_PAGE to true; the success
                        // intent omits it.
                        intent.putExtra("KEY_SHOW_ADD_DEVICE_PAGE", true);
                        getApplicationContext().startActivity(intent);
                    }
                });
            }
            if (deviceProvider != null) {
                deviceProvider.initComponent(App.this);
            }

            // The base URL is set before initLanguages runs, so it is already in place when the
            // languages are loaded.
            LanguageManager.setBaseUrl(ApiUrls.LANGUAGES);
            LanguageLoader.initLanguages(this);
            SoundPlayer.setContext(this);

            //ble connect
            DeviceConnector.getInstance().init(this);
            // Push is initialised before the notification channels are created.
            SyvazoPushManager.init(this);
            // The channels the app's notifications name (alerts, battery, find phone).
            PushUtil.createNotificationChannel(this);
        }
    }
}
