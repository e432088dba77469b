/*
 * Singleton that a LifecycleService drives to watch Bluetooth, location setting and network
 * changes. attach must come first: it stores the service, registers this object on the event bus
 * and fetches the DashBoardViewModel. start then registers two broadcast receivers and a network
 * callback on the application context and refreshes the dashboard devices. stop undoes the
 * registrations. Each time a network becomes available, a device refresh runs, limited to one per
 * second through a timestamp kept on DashBoardViewModel. Token-invalid events received while the
 * app is in the background log the user out and post a notification.
 */
package com.syvazo.carego.module_main.service;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleService;

import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.model.TokenInvalidEvent;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.model.dashboard.DashBoardViewModel;
import com.syvazo.carego.module_main.utils.NotificationHelper;
import com.syvazo.common.util.AppEnvironment;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;

import org.greenrobot.eventbus.Subscribe;

/**
 * 连接状态监控
 */
public class ConnectionStateMonitor {

    /**
     * The constructor is private, so the only instance is the one returned by getInstance.
     */
    private ConnectionStateMonitor() {
    }

    private final String tag = ConnectionStateMonitor.class.getSimpleName();
    /**
     * This field is set only in attach. The register, unregister and token handlers all
     * dereference it, so calling start, stop or delivering a token event before attach throws a
     * NullPointerException.
     */
    private LifecycleService lifecycleService;
    private BluetoothStateReceiver bluetoothReceiver;
    private GpsStateReceiver gpsReceiver;

    private DashBoardViewModel dashBoardViewModel;

    /**
     * The holder class is initialized on the first call, which creates the instance lazily. JVM
     * class initialization guarantees that exactly one instance is created even under concurrent
     * first calls.
     */
    public static ConnectionStateMonitor getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static ConnectionStateMonitor instance = new ConnectionStateMonitor();
    }

    protected void onStartCommand(Intent intent, int flags, int startId) {

    }

    /**
     * Registering on the event bus here is what lets onRefreshTokenInvalidEvent receive
     * TokenInvalidEvent posts.
     */
    protected void attach(LifecycleService service) {
        EventBusUtils.register(this);
        this.lifecycleService = service;
        dashBoardViewModel = DashBoardViewModel.getInstance(lifecycleService.getApplication());
        Logger.info(tag, "dashBoardViewModel: " + dashBoardViewModel);
    }

    /**
     * Listeners are registered before the refresh, so the initial Bluetooth and GPS checks run
     * before the first device load is requested.
     */
    protected void start() {
        registerStateListeners();
        refreshDeviceInfo();
    }

    protected void stop() {
        unregisterStateListeners();
        EventBusUtils.unregister(this);
    }

    /**
     * Both receivers are registered on the application context, and unregisterStateListeners
     * removes them from that same context.
     */
    private void registerStateListeners() {
        Logger.info(tag, "registerStateListener");

        // 蓝牙
        bluetoothReceiver = new BluetoothStateReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        lifecycleService.getApplicationContext().registerReceiver(bluetoothReceiver, filter);
        Logger.info(tag, "Register bluetooth state receiver.");

        // Registering does not report the present state, so this direct call posts an event and
        // shows any close alert immediately instead of waiting for the next toggle.
        bluetoothReceiver.checkBluetoothState(lifecycleService.getApplicationContext());

        // 定位
        gpsReceiver = new GpsStateReceiver();
        IntentFilter gpsFilter = new IntentFilter();
        gpsFilter.addAction(LocationManager.MODE_CHANGED_ACTION);
        // GpsStateReceiver acts only on MODE_CHANGED_ACTION; a providers-changed broadcast reaches
        // it and is only logged.
        gpsFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        lifecycleService.getApplicationContext().registerReceiver(gpsReceiver, gpsFilter);
        Logger.info(tag, "Register GPS state receiver.");
        // Passing false means the startup check only logs the location state and posts no
        // GpsStateChangeEvent.
        gpsReceiver.checkGpsState(lifecycleService.getApplicationContext(), false);

        // 网络状态
        ConnectivityManager connectivityManager = (ConnectivityManager) lifecycleService.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The builder adds no conditions of its own, so the callback follows networks matching the
        // default request.
        NetworkRequest networkRequest = new NetworkRequest.Builder().build();
        // The callback is kept in a field so that the same object can be passed to
        // unregisterNetworkCallback in stop.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);

    }

    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            Log.d(tag, "onAvailable: " + network.toString());

            // onAvailable runs once for each network that becomes available. Several arrivals
            // close together are reduced to one load by the 1-second check in refreshDeviceInfo.
            refreshDeviceInfo();
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            Log.d(tag, "onLost: " + network.toString());
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            Log.d(tag, "onUnavailable: ");
        }
    };

    private void unregisterStateListeners() {
        Logger.info(tag, "unregisterStateListener");

        // The null checks skip receivers that were never created, as when stop is called without a
        // prior start.
        if (null != bluetoothReceiver) {
            Logger.info(tag, "Unregister bluetooth state receiver.");
            lifecycleService.getApplicationContext().unregisterReceiver(bluetoothReceiver);
        }

        if (null != gpsReceiver) {
            Logger.info(tag, "Unregister GPS state receiver.");
            lifecycleService.getApplicationContext().unregisterReceiver(gpsReceiver);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) lifecycleService.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * A user id that is null or empty counts as logged out, and the method returns before doing
     * anything else.
     */
    public void refreshDeviceInfo() {
        // 没有登录，不查询设备信息
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }

        Logger.info(tag, "refreshDeviceInfo");

        // 两次刷新间隔需超过1秒
        if (System.currentTimeMillis() - DashBoardViewModel.getLastUpdateTime() > 1000L) {
            Logger.info(tag, "loadDashInfo: true");
            // The time is stamped before the load starts, so calls arriving during the load within
            // the same second are skipped as well.
            DashBoardViewModel.setLastUpdateTime(System.currentTimeMillis());
            dashBoardViewModel.loadDashMapDevices();
        }
    }

    /**
     * token 失效弹窗
     */
    @Subscribe
    public void onRefreshTokenInvalidEvent(TokenInvalidEvent event) {
        // In the foreground this handler does nothing. The user is logged out before the
        // notification is shown.
        if (event.isInvalid() && AppEnvironment.isBackground()) {
            UserManager.getInstance().logout();

            NotificationHelper.showSplashNotification(lifecycleService.getApplicationContext(),
                    lifecycleService.getApplicationContext().getString(R.string.app_name),
                    Translator.translate(lifecycleService.getApplicationContext().getString(R.string.tip_refresh_token_invalid)));
        }
    }
}
