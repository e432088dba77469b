/*
 * Keeps the user's own BLE devices connected from a sticky foreground service, reads each device's
 * status byte ("minor"), and turns it into low-battery, find-phone, SOS, follow-me and
 * out-of-range handling. Device-list updates, reconnect events and Bluetooth-on events feed
 * connectDevices, which hands a GattConnectConfig to BleConnectManager. Connect callbacks schedule
 * a status request through the main-thread handler, and both its reply and action-33 notify
 * packets end up in handleDeviceStatus. That method uses the shared DeviceWorkQueue and a
 * KvStorage entry keyed "KEY_BEACON_TASK"+uuid to start, switch or close SOS and follow-me tasks
 * and upload the closing alarms. onCreate wires up the BLE listeners, queue, monitor, map
 * controller and EventBus, and onDestroy removes most of them again.
 */
package com.syvazo.carego.module_main.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleService;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_base.base.BaseLiveDataObserver;
import com.syvazo.carego.module_base.event.RefreshDeviceEvent;
import com.syvazo.carego.module_base.local.LanguageEvent;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.LogoutEvent;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.utils.CacheUtils;
import com.syvazo.carego.module_base.utils.ForegroundNotificationUtils;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_device.add.DeviceEntry;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.BluetoothUtils;
import com.syvazo.carego.module_device.bluetooth.GattPacket;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleResultHandler;
import com.syvazo.carego.module_device.bluetooth.multi_connect.DeviceCallbackAdapter;
import com.syvazo.carego.module_device.bluetooth.multi_connect.GattConnectConfig;
import com.syvazo.carego.module_main.FlagAliases;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.AbsBaseTask;
import com.syvazo.carego.module_main.bean.DeviceBeaconTask;
import com.syvazo.carego.module_main.bean.DeviceWorkQueue;
import com.syvazo.carego.module_main.map.MapController;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.map.bean.ILocationUpdataCallBack;
import com.syvazo.carego.module_main.model.dashboard.AlertNotificationEvent;
import com.syvazo.carego.module_main.model.dashboard.AppNotificationEvent;
import com.syvazo.carego.module_main.model.dashboard.DeviceFMEvent;
import com.syvazo.carego.module_main.model.dashboard.FinishSosEvent;
import com.syvazo.carego.module_main.model.dashboard.DeviceRepository;
import com.syvazo.carego.module_main.model.dashboard.DeviceSosEvent;
import com.syvazo.carego.module_main.model.dashboard.DeviceStatusChangeEvent;
import com.syvazo.carego.module_main.model.dashboard.SoundPlayer;
import com.syvazo.carego.module_main.model.dashboard.UpgradeInfo;
import com.syvazo.carego.module_main.model.device.DeviceVolumeManager;
import com.syvazo.carego.module_main.model.realtimetrace.RealTimeTraceManager;
import com.syvazo.carego.module_main.push.LocalPushMessage;
import com.syvazo.carego.module_main.ui.setting.device.ReconnectDeviceEvent;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.carego.module_main.utils.NotificationHelper;
import com.syvazo.carego.module_main.utils.RandomIdGenerator;
import com.syvazo.common.util.AppEnvironment;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceBeaconService extends LifecycleService {
    private static final String TAG = DeviceBeaconService.class.getSimpleName();

    /**
     * Repository for the server calls: out-of-distance flag, minor upload and alert-position
     * upload. It is created in onCreate, so these calls rely on onCreate having run.
     */
    private DeviceRepository dashboardModel;
    /**
     * Sends the closing-alarm push records built by uploadFollowMeAlarm, uploadOwnerAlarm and
     * sendSosAlarm.
     */
    private PushUploader alarmUploader;
    /**
     * Built in onCreate with the primary provider type and replaced each time onCreate runs. The
     * same instance goes to RealTimeTraceManager and to every DeviceBeaconTask, and checkQueue
     * stops its location updates when the queue is empty.
     */
    public static MapController mapManager;

    /**
     * Holds the service only through a WeakReference, so queued messages do not keep it reachable;
     * once the service is gone, a pending status request is dropped.
     */
    private static class ServiceHandler extends Handler {
        private WeakReference<DeviceBeaconService> serviceRef;

        /**
         * Created by a field initializer, so the no-argument Handler constructor binds it to the
         * looper of the thread building the service, the main thread for a started service. A null
         * service fails here instead of later in handleMessage.
         */
        private ServiceHandler(DeviceBeaconService deviceBeaconService) {
            if (deviceBeaconService != null) {
                serviceRef = new WeakReference<>(deviceBeaconService);
            } else {
                throw new NullPointerException("deviceBeaconService can not be null");
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only code 10 is acted on. Its obj is the device id posted by onDeviceFound, and the
            // status request is then made on this handler's thread. Any other code is ignored.
            if (10 == msg.what) {
                String deviceId = (String) msg.obj;
                if (serviceRef != null && serviceRef.get() != null) {
                    Logger.debug(TAG, "Try get device status from receive message.");
                    serviceRef.get().requestDeviceStatus(deviceId);
                }
            }
        }
    }

    /**
     * Receives the delayed status requests; onDestroy removes pending code-10 messages from it.
     */
    private ServiceHandler messageHandler = new ServiceHandler(this);

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    private int checkIntervalMs = 60 * 60  * 1000;

    /**
     * Epoch milliseconds of the last accepted find-phone press. Starting at 0 means the first
     * press always passes the six-second check in handleSingleClick.
     */
    private long lastSingleClickTime = 0;
    /**
     * Delay in milliseconds (10 s) between a device closing and its reconnect task being queued.
     */
    public static final int RECONNECT_INTE = 10 * 1000;


    /**
     * Registered with observeForever in registerListeners and removed in onDestroy, because it is
     * not tied to a lifecycle. Every new device list triggers a scan-and-connect.
     */
    private BaseLiveDataObserver bleDeviceObserver = new BaseLiveDataObserver() {

        @Override
        public void onChanged(@Nullable Object deviceList) {
            // The LiveData value is used as a list of DeviceInfo2. A null value passes through,
            // and connectDevices ignores it.
            handleDeviceList((List<DeviceInfo2>) deviceList);
        }

        public void handleDeviceList(@Nullable List<DeviceInfo2> deviceList) {
            // Lets the base observer see the list before the connection attempt starts.
            super.onChanged(deviceList);
            Log.d("Mul", "onChanged: " + this.hashCode());
            connectDevices(deviceList);
        }
    };


    /**
     * Receives per-device connection callbacks from BleConnectManager. onDeviceFound schedules a
     * status read. onReady and onClosed track whether the device is in range, using the bound flag
     * as an out-of-range marker, and they drive real-time tracing and reconnection.
     */
    private DeviceCallbackAdapter connectListener = new DeviceCallbackAdapter() {


        @Override
        public void onConnecting(String deviceId) {
            Log.d("Mul", "DeviceBeaconServiceDoppelganger-->onStartConnect: " + deviceId);

        }

        @Override
        public void onDeviceFound(String deviceId, BleDevice bleDevice) {
            Log.d("Mul", "DeviceBeaconServiceDoppelganger-->onConnectSuccess: " + deviceId);
            // 连接成功1秒后请求设备状态
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.debug(TAG, "getDeviceStatus after 1s, current thread: " + Thread.currentThread().getName());
                        // The one-second wait runs on a throwaway thread so the BLE callback
                        // thread is not blocked. The message then carries the device id to
                        // ServiceHandler, which calls requestDeviceStatus on the handler's looper.
                        Thread.sleep(1000);
                        Message message = Message.obtain();
                        message.what = 10;
                        message.obj = deviceId;
                        messageHandler.sendMessage(message);
                    } catch (InterruptedException e) {
                        // If the sleep is interrupted, no message is sent and this connection gets
                        // no status request.
                        e.printStackTrace();
                    }
                }
            }).start();


        }

        // Failures and disconnects are only logged here; presence changes are handled by onReady
        // and onClosed.
        @Override
        public void onFailed(String deviceId) {
            Log.d("Mul", "DeviceBeaconServiceDoppelganger-->onConnectFail: " + deviceId);
        }

        @Override
        public void onDisconnected(String deviceId) {
            Log.d("Mul", "DeviceBeaconServiceDoppelganger-->onDisConnected: " + deviceId);
        }

        @Override
        public void onReady(String deviceId) {
            // Devices missing from DeviceManager are ignored entirely, so no connect-state event
            // is posted for them.
            super.onReady(deviceId);
            Log.d("Mul", "DeviceBeaconServiceDoppelganger-->onEnterRegion: " + deviceId);
            DeviceInfo2 device = DeviceManager.getInstance().getDeviceById(deviceId);
            if (device == null) {
                return;
            }
            EventBusUtils.post(new DeviceConnectStateEvent(device.getDeviceId(), true));
            // A true bound flag means onClosed raised the away alarm. Coming back in range clears
            // it, refreshes listeners and reports "not out of distance" to the server, so each
            // alarm is reported cleared once.
            if (device.isBound()) {
                device.setBound(false);
                EventBusUtils.post(new DeviceStatusChangeEvent());
                setDeviceOutOfDistance(deviceId, false);
            }

            // Only models that pass isEnabledFlag are added to real-time tracing, and they share
            // the service's mapManager.
            if (DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero())) {
                RealTimeTraceManager.getInstance().addDevice(deviceId, mapManager);
            } else {
                Log.d(TAG, "onEnterRegion: " + device.getDeviceId() + "-" + device.getDeviceModelOrZero() + " 不是二代carego。");
            }
        }

        @Override
        public void onClosed(String deviceId) {
            // Mirrors onReady: posts a disconnected state and removes the device from tracing only
            // for the same isEnabledFlag models that onReady added.
            super.onClosed(deviceId);
            Log.d("Mul", "DeviceBeaconServiceDoppelganger-->onExitRegion: " + deviceId);
            DeviceInfo2 device = DeviceManager.getInstance().getDeviceById(deviceId);
            if (device == null) {
                return;
            }
            EventBusUtils.post(new DeviceConnectStateEvent(device.getDeviceId(), false));

            if (DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero())) {
                RealTimeTraceManager.getInstance().removeDevice(deviceId);
            }

            //设备断开时，蓝牙开启则延时后自动重连
            if (BluetoothUtils.isBluetoothEnabled())
            {
                // Bluetooth is checked before the 10 s wait, not after it, so the reconnect task
                // is queued even if Bluetooth goes off during the wait. An interrupted sleep falls
                // through and queues the task at once.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(RECONNECT_INTE);
                        }catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ReconnectManager.getInstance().addReconnectTask(deviceId);
                    }
                }).start();
            }

            Logger.debug(TAG, "onExitRegion, device id: " + device.getDeviceId());
            // The away alarm needs Bluetooth on and the per-device away-remind setting on. The
            // bound check below makes a second onClosed without an onReady in between do nothing,
            // so one departure gives one notification.
            if (BluetoothUtils.isBluetoothEnabled()
                    && DeviceVolumeManager.getInstance().isDeviceAwayRemindSound(device.getDeviceId())) {
                Logger.debug(TAG, "onExitRegion, Show out of range notification.");
                if (!device.isBound()) {
                    device.setBound(true);
                    EventBusUtils.post(new DeviceStatusChangeEvent());
                    String username = UserManager.getInstance().getDisplayName();
                    String deviceName = device.getName();

                    String title1 = Translator.translate(getString(R.string.main_over_hang_title));
                    // Fills the #username and #device_name placeholders of the translated template
                    // with the signed-in user's display name and the device name.
                    String content1 = Translator.translate(getString(R.string.main_over_hang_des)).replace("#username", username).replace("#device_name", deviceName);
                    // In the background a system notification is shown; in the foreground the text
                    // goes to the app through an UpgradeInfo event.
                    if (AppEnvironment.isBackground()) {
                        Logger.info(TAG, "App is background, show system notification.");
                        NotificationHelper.showSuccessNotification(getApplicationContext(), title1, content1);
                    } else {
                        Logger.info(TAG, "App is foreground, show app notification.");
                        EventBus.getDefault().post(new UpgradeInfo(content1, true));

                    }
                    // Reports the device as out of distance only when this alarm was raised;
                    // onReady reports the reverse.
                    setDeviceOutOfDistance(deviceId, true);
                }
            } else {
                Logger.warn(TAG, "onExitRegion, Out of range alarm was closed or bluetooth is close, don't notify.");
            }

        }


    };

    /**
     * Receives notify packets. Only action 33 is handled; its extra array must hold at least two
     * bytes, and byte 1 is the device status.
     */
    private BleResultHandler notifyListener = new BleResultHandler() {

        @Override
        public void onDataReady(String deviceId, GattPacket packet) {
            Log.d("Mul", "DeviceBeaconServiceDoppelganger-->onReceiveNotify: " + deviceId + " /" + packet.toString());
            switch (packet.getAction()) {
                case 33:
                    Logger.info(TAG, "onReceiveNotify: " + packet.getExtra()[0] + ":" + packet.getExtra()[1]);
                    // Java bytes are signed, so a status byte of 0x90 (144) arrives in
                    // handleDeviceStatus as -112. For negative values like that,
                    // checkDeviceBatteryLevel skips the battery check.
                    byte minor = packet.getExtra()[1];
                    Logger.info(TAG, "onReceiveNotify minor: " + minor);
                    handleDeviceStatus(deviceId, minor);
                    break;
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.error(TAG, "onCreate:" + getApplication());
        try {
            // A failure to enter the foreground is printed and swallowed, so the rest of the setup
            // still runs.
            startForeground(666, ForegroundNotificationUtils.createForegroundNotification(this));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // registerListeners initialises BleConnectManager before attaching the listeners and the
        // device-list observer.
        registerListeners();
        ReconnectManager.createInstance();
        DeviceWorkQueue.init();
        ConnectionStateMonitor.getInstance().attach(this);
        ConnectionStateMonitor.getInstance().start();
        // The controller is shared through the static mapManager and used for location fixes by
        // tasks, tracing and handleCacheTask.
        mapManager = MapController.createBuilder()
                .withProviderType(FlagAliases.PRIMARY_FLAG)
                .withContext(getApplicationContext())
                .build();
        dashboardModel = new DeviceRepository();
        // From here the @Subscribe methods can receive events; alarmUploader is assigned on the
        // next line.
        EventBus.getDefault().register(DeviceBeaconService.this);
        alarmUploader = new PushUploader();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; returning null means clients cannot bind to this service.
        super.onBind(intent);
        Log.d(TAG, "onBind: ");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.error(TAG, "onStartCommand:" + getApplication());
        // The Service base implementation of onStartCommand calls onStart, which re-enters the
        // foreground on every start command.
        super.onStartCommand(intent, flags, startId);
        // START_STICKY lets the system restart the service after it is killed, and then the intent
        // passed to the monitor may be null.
        ConnectionStateMonitor.getInstance().onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error(TAG, "ondestory:" + getApplication());
        ConnectionStateMonitor.getInstance().stop();
        EventBus.getDefault().unregister(this);
        DeviceManager.getInstance().getDeviceListLiveData().removeObserver(bleDeviceObserver);
        BleConnectManager.getInstance().release();
        // Tracing devices are cleared only in the primary region.
        if (RegionUtils.isPrimaryRegion()) {
            RealTimeTraceManager.getInstance().removeAllDevices();
        }
        // Drops status requests still queued; a worker thread that is still sleeping can post
        // another one later.
        messageHandler.removeMessages(10);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageEvent event)
    {
        Logger.debug(TAG, "语言包加载完成，刷新service 通知栏");
        try {
            stopForeground(true);
            startForeground(666, ForegroundNotificationUtils.createForegroundNotification(this));
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart(@NonNull Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.error(TAG, "onStart");
        // Same foreground start as onCreate; startForeground reuses id 666, so the existing
        // notification is updated rather than duplicated.
        try {
            startForeground(666, ForegroundNotificationUtils.createForegroundNotification(this));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(FinishSosEvent holder) {
        // Records when the user closed the SOS for this uuid, under "KEY_SOS_CLOSE_TIME_" plus the
        // uuid.
        String key = "KEY_SOS_CLOSE_TIME_" + holder.getUuid();
        KvStorage.putLong(key, System.currentTimeMillis());

        // Returns whether a queued task with this uuid existed and was finished.
        boolean finished = DeviceWorkQueue.getInstance().finishTaskById(holder.getUuid());
        String uuid = holder.getUuid();

        DeviceInfo2 deviceInfo = DeviceManager.getInstance().getDeviceByUuid(uuid);

        // With no queued task, the only trace of the event is the cached "KEY_BEACON_TASK" entry.
        // An unknown device just has it cleared. A known device replays it through handleCacheTask
        // with the fixed minor 2, which uploads the closing alarm when a cache entry exists.
        if (!finished) {
            if (deviceInfo == null) {
                String key2 = "KEY_BEACON_TASK" + holder.getUuid();
                KvStorage.remove(key2);
                checkQueue();
                return;
            } else {
                handleCacheTask(deviceInfo, holder.getUuid(), 2);
            }

        }

        // Clears the cache entry on every path, even if handleCacheTask already removed it, and
        // stops location updates if the queue became empty.
        String key2 = "KEY_BEACON_TASK" + holder.getUuid();
        KvStorage.remove(key2);
        checkQueue();

        if (deviceInfo == null) {
            return;
        }
        // Asks the device for a fresh status byte so the app reflects the closed state.
        requestDeviceStatus(deviceInfo.getDeviceId());

    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent holder)
    {
        // Order matters: the queue is cleared before checkQueue, so the task count is 0 and
        // location updates stop. Then all notifications are cancelled and the service stops
        // itself.
        removeLowBatteryHintTimeFromDB();
        DeviceWorkQueue.getInstance().clearTask();
        DeviceManager.getInstance().clearDeviceList();
        checkQueue();
        NotificationManagerCompat.from(getApplicationContext()).cancelAll();
        stopSelf();
    }

    @Subscribe
    public void onReconnectDeviceEvent(ReconnectDeviceEvent event) {
        // Reconnects using the current list of the user's own devices.
        connectDevices(DeviceManager.getInstance().getMyDevices());
    }


    @Subscribe
    public void addDeviceFinish(DeviceEntry entry) {
        // Without a target location no position is uploaded, but a RefreshDeviceEvent is still
        // posted. Every path of this method, including a failure or exception, ends with that
        // refresh.
        if (MapUtils.getInstance().getTargetLocation() == null) {
            EventBusUtils.post(new RefreshDeviceEvent());
            return;
        }

        try {
            // Converts the new device's battery level into a power-level code and packs it,
            // together with the fixed value 2, into the minor that is uploaded with cmd 3 and an
            // empty uuid.
            String powerLevel = DeviceInfo2.getPowerLevelCode(entry.getBatteryLevel());
            int retDev = DeviceInfo2.withPowerLevel(2, powerLevel);
            dashboardModel.uploadAlertPosition(entry.getDeviceId(), MapUtils.getInstance().getTargetLocation()
                    , retDev, "", 3, new ResultCallback<BaseResponse>() {
                        @Override
                        public void onFail(int code, String message) {
                            Logger.debug(TAG, "add device position error:" + code + "," + message);
                            EventBusUtils.post(new RefreshDeviceEvent());
                        }

                        @Override
                        public void onSuccess(BaseResponse response) {
                            Logger.debug(TAG, "add device position finish");
                            EventBusUtils.post(new RefreshDeviceEvent());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            EventBusUtils.post(new RefreshDeviceEvent());
        }

    }

    @Subscribe
    public void onPushEvent(LocalPushMessage localPushMessage) {
        handlePushMessage(localPushMessage);
    }

    /**
     * BleConnectManager is initialised before the listeners are added. observeForever may deliver
     * the current list at once, which starts a connection attempt.
     */
    private void registerListeners() {
        BleConnectManager.getInstance().init(getApplication());
        BleConnectManager.getInstance().addConnectListener(connectListener);
        BleConnectManager.getInstance().addNotifyListener(notifyListener);
        DeviceManager.getInstance().getDeviceListLiveData().observeForever(bleDeviceObserver);
    }

    private void handlePushMessage(LocalPushMessage localPushMessage) {
        // The extra map is changed in place: title and description are added to it so that
        // handleAlertMessage reads everything from one map.
        String title = localPushMessage.getTitle();
        String description = localPushMessage.getDescription();
        HashMap<String, Object> pushParams = localPushMessage.getExtra();
        // Pushes with no extras, or without a "type" key, are dropped. Of the types, only "alert"
        // is handled.
        if (pushParams == null || pushParams.size() <= 0) {
            return;
        }
        pushParams.put("title", title);
        pushParams.put("description", description);
        if (!pushParams.containsKey("type")) {
            return;
        }
        String type = (String) pushParams.get("type");
        if ("alert".equals(type)) {
            handleAlertMessage(localPushMessage.getPushChannel(), description, pushParams);
        }

    }


    /**
     * Stops location updates when no task remains queued; callers run it after finishing or
     * clearing tasks.
     */
    public void checkQueue()
    {
        if (DeviceWorkQueue.getInstance().getTaskSize() <= 0)
        {
            Logger.debug(TAG, "queue empty stoplocation");
            mapManager.stopMyLocation();
        }else
        {
            Logger.debug(TAG, "queue not empty ");
        }
    }

    /**
     * Replays a cached task close. The cache value is "taskId,aiCode,eventId,minor", written by
     * startUploadPosition. For "sos-x,sos,D1,5", dispatchEventUpload gets uuid "sos-x", action
     * "sos" and eventId "D1". The minor used is the argument, not the cached fourth field.
     */
    public void handleCacheTask(DeviceInfo2 device, String uuid, int minor) {
        Logger.debug(TAG, "handleCacheTask: uuid: " + uuid + ", minor: " + minor);
        if (!KvStorage.contains("KEY_BEACON_TASK" + uuid)) {
            return;
        }
        String result = KvStorage.getString("KEY_BEACON_TASK" + uuid, "");

        String[] results = result.split(",");

        // A value that does not split into exactly four parts returns here and stays cached.
        if (results.length != 4) {
            return;
        }

        device.setMinor(minor);

        // With a known location the close is uploaded at once. Otherwise a one-shot callback waits
        // for the next fix and then removes itself. A failed fix does nothing, so the upload only
        // ever happens once a location arrives.
        if (MapUtils.getInstance().getLocation() != null) {
            Logger.debug(TAG, "地理位置不为空");
            dispatchEventUpload(device, results[0], results[1], results[2], minor, 3);
            checkQueue();
        } else {
            Logger.debug(TAG, "地理位置为空,申请地理位置");
            mapManager.addLocationUpdataCallBack(new ILocationUpdataCallBack() {
                @Override
                public void onUpdata(Gps gps) {
                    Logger.debug(TAG, "地理位置获取成功，上传");
                    dispatchEventUpload(device, results[0], results[1], results[2], minor, 3);
                    mapManager.removeLocationUpdataCallBack(this);
                    checkQueue();
                }

                @Override
                public void onFail(int code, String errorMessage) {

                }
            });
        }

        // The cache entry is removed right away, even while an upload still waits for a location
        // fix, so the pending close then exists only in that callback.
        KvStorage.remove("KEY_BEACON_TASK" + uuid);
    }

    /**
     * Runs for every status report. The interval is in whole seconds by integer division: a press
     * 6.9 s after the last gives 6 and is ignored, while 7.0 s gives 7 and is accepted. A sticky
     * FindPhoneEvent is posted, and the sound is played either way.
     */
    public void handleSingleClick(int deviceMinor) {
        boolean singleClick = DeviceInfo2.isAlarmBit(deviceMinor);
        if (singleClick) {
            long now = System.currentTimeMillis();
            long interval = (now - lastSingleClickTime) / 1000;
            if (interval > 6) {
                lastSingleClickTime = System.currentTimeMillis();
                EventBus.getDefault().postSticky(new FindPhoneEvent());

                showFindMyPhoneNotify();
                SoundPlayer.getInstance().playFindIphone();
            } else {
                Logger.info(TAG, "handleSingleClick, double click, do nothing");
            }
        }
    }

    /**
     * Parses the two push payload shapes and updates the cached device. Both need cmd, device_id,
     * minor, longitude and latitude; the amap coordinates are optional and default to 0.
     */
    private void handleAlertMessage(String channel, String text, HashMap<String, Object> pushParams) {
        Gps gps;
        int cmd;
        String deviceId;
        int minor;
        double latitude;
        double longitude;
        double alat = 0;
        double alng = 0;

        if ("FCM".equals(channel)) {
            // Over FCM every value arrives as a string and is parsed here; a missing or malformed
            // key throws.
            cmd = Integer.valueOf((String) pushParams.get("cmd"));
            deviceId = (String) pushParams.get("device_id");
            minor = Integer.valueOf((String) pushParams.get("minor"));
            longitude = Double.valueOf((String) pushParams.get("longitude"));
            latitude = Double.valueOf((String) pushParams.get("latitude"));

            String a_lng = (String) pushParams.get("amap_longitude");
            if (!TextUtils.isEmpty(a_lng))
                alng = Double.valueOf(a_lng);
            String a_lat = (String) pushParams.get("amap_latitude");
            if (!TextUtils.isEmpty(a_lat))
                alat = Double.valueOf(a_lat);

        } else {
            // On other channels numbers arrive as Double, so cmd and minor are rounded to int,
            // e.g. 3.0 becomes 3.
            cmd = (int) Math.round((Double) pushParams.get("cmd"));
            deviceId = (String) pushParams.get("device_id");
            minor = (int) Math.round((Double) pushParams.get("minor"));
            longitude = (Double) pushParams.get("longitude");
            latitude = (Double) pushParams.get("latitude");
            if (pushParams.containsKey("amap_longitude"))
                alng = (Double) pushParams.get("amap_longitude");
            if (pushParams.containsKey("amap_latitude"))
                alat = (Double) pushParams.get("amap_latitude");
        }

        gps = new Gps(latitude, longitude);
        Gps aGps = new Gps(alat, alng);

        // The secondary latitude and longitude are stored in the device's speed and radius fields
        // as written below.
        DeviceInfo2 device = DeviceManager.getInstance().getDeviceById(deviceId);
        if (device != null) {
            device.setMinor(minor);
            device.setLatitude(latitude);
            device.setLongitude(longitude);
            device.setSpeed(alat);
            device.setRadius(alng);
        }

        // Listeners are refreshed even in the background; only the in-app alert event is skipped
        // there.
        EventBusUtils.post(new DeviceStatusChangeEvent());

        if (AppEnvironment.isBackground()) {
            return;
        }

        // msg_id and event_id are passed as they are and may be null if the push lacked them.
        AlertNotificationEvent event = new AlertNotificationEvent(cmd, deviceId, gps, aGps, text, (String) pushParams.get("msg_id"), (String) pushParams.get("event_id"));
        EventBusUtils.post(event);

    }

    private void setDeviceOutOfDistance(String deviceId, boolean result) {
        Logger.debug(TAG, "setDeviceOutOfDistance, deviceId: " + deviceId + ", outOfDistance: " + result);
        // A server error is only logged; there is no retry, so a failed flag update stays stale
        // until the next range change.
        dashboardModel.setDeviceOutOfDistance(deviceId, result, new ResultCallback(BaseResponse.class) {
            @Override
            public void onFail(int code, String message) {
                Logger.error(TAG, "SET DEVICE OUT OF DISTANCE FAILED. code: " + code + ", message: " + message);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Logger.debug(TAG, "SET DEVICE OUT OF DISTANCE SUCCESS.");
            }
        });
    }

    private void connectDevices(List<DeviceInfo2> deviceList) {
        // A null or empty list is ignored. Only devices marked isMyDevice go into the config, but
        // a non-empty list with none of them still starts a scan with an empty config.
        if (deviceList != null && deviceList.size() > 0) {
            GattConnectConfig.Builder builder = new GattConnectConfig.Builder();

            builder.userId(UserManager.getInstance().getUserId());
            for (DeviceInfo2 deviceInfo : deviceList) {
                if (deviceInfo.isMyDevice()) {
                    builder.addDevice(deviceInfo.getDeviceId(), deviceInfo.getFirmwareVersion(), deviceInfo.getDeviceModelOrZero());
                }
            }

            BleConnectManager.getInstance().scanAndConnect(builder.build());
        }
    }

    private void showLowBatteryNotify(DeviceInfo2 device) {
        Logger.debug(TAG, "showLowBatteryNotify");
        // Needs a device with a non-empty uuid; otherwise nothing is stored or shown.
        if (device == null || TextUtils.isEmpty(device.getUuid())) {
            Logger.error(TAG, "Device can not be null");
            return;
        }

        final String key = "KEY_LOW_BATTERY_TIME_" + device.getDeviceId();
        final String key2 = "KEY_SHOW_LOW_BATTERY_NOTITIFY_INTERVAL" + device.getDeviceId();
        long lastShowTime = KvStorage.getLong(key, 0);
        long now = System.currentTimeMillis();
        long interval = KvStorage.getLong(key2, 0);

        // Two stored values per device: the last show time and the current quiet interval. With
        // interval 0, as on first use or after a high-power reset, the check always passes.
        if (now - lastShowTime < interval) {
            Logger.warn(TAG, "No show battery low tip, because it's less than 2h sine last time.");
            return;
        }

        // 提示间隔依次递增：2h -> 4h -> 8h
        long nextUsefulInterval;
        // Worked sequence: a stored 0 becomes 2h; 2h becomes 4h; 4h becomes 8h; 8h stays 8h. Each
        // value is an int product, e.g. 8*60*60*1000 = 28,800,000 ms, well within int range. Any
        // other value restarts at 2h.
        if (interval == 2 * 60 * 60 * 1000) {
            nextUsefulInterval = 4 * 60 * 60 * 1000;
        } else if (interval == 4 * 60 * 60 * 1000) {
            nextUsefulInterval = 8 * 60 * 60 * 1000;
        } else if (interval == 8 * 60 * 60 * 1000) {
            nextUsefulInterval = interval;
        } else {
            nextUsefulInterval = 2 * 60 * 60 * 1000;
        }

        KvStorage.putLong(key2, nextUsefulInterval);

        Logger.info(TAG, "Before new thread.");
        // After a one-second wait, the show time captured before the thread started is saved. Then
        // a system notification is shown in the background, or an AppNotificationEvent keyed by
        // the same storage key is posted in the foreground.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "Before thread sleep, thread name:" + Thread.currentThread().getName());
                try {
                    Thread.sleep(1000);
                    Logger.info(TAG, "After thread sleep.");
                    KvStorage.putLong(key, now);

                    String content = Translator.translate(getApplication().getString(R.string.main_notification_content_low_battery)).replace("#username", UserManager.getInstance().getDisplayName()).replace("#device_name", device.getName());
                    if (AppEnvironment.isBackground()) {
                        Logger.debug(TAG, "Show low battery notification.");
                        String title = Translator.translate(getApplication().getString(R.string.main_notification_title_low_battery));

                        NotificationHelper.showNegativeNotification(getApplicationContext(), title, content);
                    } else {
                        Logger.debug(TAG, "Send low battery notification to MainActivity.");

                        AppNotificationEvent appNotificationEvent = new AppNotificationEvent(key, content, 1);
                        EventBusUtils.post(appNotificationEvent);
                    }
                } catch (InterruptedException e) {
                    // If interrupted, neither the show time nor the notification is written, but
                    // the longer interval is already stored.
                    e.printStackTrace();
                }
            }
        }).start();


        Logger.info(TAG, "After new Thread.");
    }

    private void removeLowBatteryHintTimeFromDB() {
        Logger.debug(TAG, "removeLowBatteryHintTimeFromDB");
        // Only the show-time keys are removed, through CacheUtils; the per-device interval keys
        // are left as they are.
        List<String> deviceIds = DeviceManager.getInstance().getDeviceIds();
        if (deviceIds != null && deviceIds.size() > 0) {
            for (String deviceId : deviceIds) {
                String key = "KEY_LOW_BATTERY_TIME_" + deviceId;
                CacheUtils.remove(key);
            }
        }
    }


    private void requestDeviceStatus(final String deviceId) {
        Logger.debug(TAG, "current thread1: " + Thread.currentThread().getName());
        // Builds an action-34 packet with no payload and sends it to the device. The reply arrives
        // through onResponse.
        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 34)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(null)
                .build();
        BleConnectManager.getInstance().sendData(deviceId, packet, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "onWriteSuccess: ");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                // A failed write is only logged, so the device's status is simply not refreshed
                // this time.
                Logger.info(TAG, "onWriteFailure-->： " + exception.getDescription());
            }

            @Override
            public void onResponse(GattPacket response) {
                Logger.debug(TAG, "current thread2: " + Thread.currentThread().getName());
                Logger.info(TAG, "onResponse： " + response.toString());
                // Same status-byte extraction as the notify path: byte 1 of the extras,
                // sign-extended to int.
                byte minor = response.getExtra()[1];
                Logger.info(TAG, "getDeviceStatus minor: " + minor);
                handleDeviceStatus(deviceId, minor);
            }

        });
    }

    private void handleDeviceStatus(String deviceId, int minor) {
        Logger.debug(TAG, "handlerDeviceStatus, deviceId: " + deviceId + ", minor: " + minor);
        Logger.debug(TAG, "current thread3: " + Thread.currentThread().getName());
        // Battery and find-phone checks run for every report before the device lookup, so they run
        // even when the device is not in DeviceManager.
        checkDeviceBatteryLevel(deviceId, minor);
        handleSingleClick(minor);
        DeviceInfo2 device = DeviceManager.getInstance().getDeviceById(deviceId);
        if (device == null) {
            return;
        }
        String uuid = device.getUuid();
        // With no queued task for this uuid, any cached close is replayed first. Then an SOS bit
        // starts an "sos" task, or else an FM bit starts an "fm" task; SOS takes priority when
        // both bits are set.
        AbsBaseTask absBaseTask = DeviceWorkQueue.getInstance().getTaskById(uuid);
        if (absBaseTask == null) {
            Logger.debug(TAG, "absBaseTask is null.");
            handleCacheTask(device, uuid, minor);

            boolean sos = DeviceInfo2.isSosBit(minor);
            if (sos) {
                Logger.debug(TAG, "Current event type is SOS.");
                showSosNotify(device);
                startUploadPosition(device.getUuid(), "sos", device.getDeviceId(), device.getDeviceModelOrZero(), minor);
            } else {
                boolean fm = DeviceInfo2.isFmBit(minor);
                if (fm) {
                    Logger.debug(TAG, "Current event type is not SOS.");
                    // Models that pass isEnabledFlag get the notification_title and model-2 text;
                    // others get the follow-me title and text.
                    int title = DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero())
                            ? R.string.notification_title
                            : R.string.main_follow_me;
                    int contentId = DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero())
                            ? R.string.main_owner_fm_des_model_2_on
                            : R.string.main_owner_fm_des_open;
                    showAlertNotify(device, title, contentId, true);
                    startUploadPosition(device.getUuid(), "fm", device.getDeviceId(), device.getDeviceModelOrZero(), minor);
                }
            }
        } else {
            Logger.debug(TAG, "absBaseTask is not null.");
            boolean sos = DeviceInfo2.isSosBit(minor);
            boolean fm = DeviceInfo2.isFmBit(minor);


            // Queued tasks are expected to be DeviceBeaconTask; the latest minor is stored on the
            // task before any further decision.
            DeviceBeaconTask deviceBeaconTask = (DeviceBeaconTask) absBaseTask;
            deviceBeaconTask.setMinor(minor);
            // A running SOS task ignores every new status byte; only FinishSosEvent ends it.
            if (absBaseTask.type.equals("sos")) {
                Logger.debug(TAG, "Have a sos event running, do nothing with this minor.");
                return;
            }

            if (absBaseTask.type.equals("fm")) {
                Logger.debug(TAG, "Have a fm event running.");
                // SOS overrides follow-me: the fm task is finished and an sos task is started. Its
                // cache entry overwrites the fm one under the same key.
                if (sos) {
                    Logger.debug(TAG, "Current is open SOS, so finish FM and start SOS.");
                    DeviceWorkQueue.getInstance().finishTaskById(uuid);
                    showSosNotify(device);
                    startUploadPosition(uuid, "sos", deviceId, device.getDeviceModelOrZero(), minor);
                } else {
                    // A cleared FM bit closes follow-me: notification, cache removal, task finish
                    // and a location stop if the queue is now empty. If the FM bit is still set,
                    // nothing else happens.
                    if (!fm) {
                        Logger.debug(TAG, "Current is close FM, so just close FM.");
                        showAlertNotify(device, DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero()) ? R.string.notification_title : R.string.main_follow_me, DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero()) ? R.string.main_owner_fm_des_model_2_off : R.string.main_owner_fm_des_stop, false);
                        String key = "KEY_BEACON_TASK" + uuid;
                        KvStorage.remove(key);
                        DeviceWorkQueue.getInstance().finishTaskById(uuid);
                        checkQueue();
                    }
                }

            }

        }
    }


    private void checkDeviceBatteryLevel(String deviceId, int minor) {
        Logger.debug(TAG, "checkDeviceBatteryLevel, deviceId:" + deviceId + ", minor: " + minor);
        // Empty ids and negative minors, such as status bytes of 128 or more that were
        // sign-extended, are rejected before any battery logic.
        if (TextUtils.isEmpty(deviceId) || minor < 0) {
            Logger.error(TAG, "deviceId can not be null and minor can not be negative.");
            return;
        }
        boolean low = DeviceInfo2.isLowPower(minor);
        if (low) {
            DeviceInfo2 device = DeviceManager.getInstance().getDeviceById(deviceId);
            showLowBatteryNotify(device);
        } else {
            Logger.warn(TAG, "Device is not power low.");
            // A high-power report sets the interval back to 0, so the next low battery warns at
            // once and the backoff starts again at 2h. A level that is neither low nor high leaves
            // the interval unchanged.
            boolean high = DeviceInfo2.isHighPower(minor);
            if (high) {
                Logger.warn(TAG, "Device is hight power.");
                String key2 = "KEY_SHOW_LOW_BATTERY_NOTITIFY_INTERVAL" + deviceId;
                KvStorage.putLong(key2, 0);
            }
        }

        DeviceInfo2 deviceInfo = DeviceManager.getInstance().getDeviceById(deviceId);

        if (deviceInfo != null) {

            // Only a change in the low-power state is uploaded and stored. For example, cached
            // minor low and new minor low gives no upload, even if other bits differ.
            if (DeviceInfo2.isLowPower(minor) != DeviceInfo2.isLowPower(deviceInfo.getMinor())) {
                uploadDeviceMinor(deviceId, minor);
                deviceInfo.setMinor(minor);
                EventBusUtils.post(new DeviceStatusChangeEvent());
            }
        }
    }

    /**
     * Callers pass the device id as event_id and the device model as alarmId. The task id starts
     * with "follow-me-" and becomes "sos-" for SOS, each with a random suffix.
     */
    private void startUploadPosition(String uuid, String aiCode, String event_id, String alarmId, int minor) {
        Logger.debug(TAG, "startUploadPosition, uuid: " + uuid + ", type: " + aiCode + ", minor: " + minor);
        String taskId = "follow-me-" + RandomIdGenerator.generate();

        if (aiCode.equals("sos")) {
            taskId = "sos-" + RandomIdGenerator.generate();
            Logger.debug("sos", "发出报警事件 startUploadPosition 366");
            Logger.debug("Alarm", "发出报警事件 startUploadPosition 366");
            EventBus.getDefault().post(new DeviceSosEvent(uuid, event_id));
        }

        if (aiCode.equals("fm")) {
            EventBusUtils.post(new DeviceFMEvent(uuid, minor));
        }

        // This cached value is what handleCacheTask replays when a status arrives or an SOS is
        // closed while no task is queued, e.g. "sos-x,sos,D1,5".
        final String key = "KEY_BEACON_TASK" + uuid;
        String value = taskId + "," + aiCode + "," + event_id + "," + minor;
        KvStorage.putString(key, value);

        // Adding the task to the queue is what keeps location updates running until checkQueue
        // finds it empty.
        DeviceBeaconTask task = new DeviceBeaconTask(getApplicationContext(), taskId, uuid, aiCode, event_id, alarmId, minor, mapManager);
        DeviceWorkQueue.getInstance().addTask(task);


    }

    private void showAlertNotify(DeviceInfo2 device, int title, int content, boolean owner) {
        // The device must not be null, since its name fills #device_name. owner is true for
        // follow-me switched on and false for switched off.
        String title1 = Translator.translate(getApplication().getString(title));
        String content1 = Translator.translate(getApplication().getString(content)).replace("#device_name", device.getName());
        if (AppEnvironment.isBackground()) {
            // In the background a system notification is shown, with its flag taken from the
            // follow-me-on or follow-me-off setting. In the foreground the same flag is passed
            // into an UpgradeInfo event.
            if (owner) {
                NotificationHelper.showNotificationByResult(getApplicationContext(), title1, content1, device.getUuid(), DeviceVolumeManager.getInstance().isFollowMeOn());
            } else {
                NotificationHelper.showNotificationByResult(getApplicationContext(), title1, content1, device.getUuid(), DeviceVolumeManager.getInstance().isFollowMeOff());
            }
        } else {
            if (owner) {
                if (DeviceVolumeManager.getInstance().isFollowMeOn()) {
                    EventBus.getDefault().post(new UpgradeInfo(content1, true));
                } else {
                    EventBus.getDefault().post(new UpgradeInfo(content1, false));
                }
            } else {
                if (DeviceVolumeManager.getInstance().isFollowMeOff()) {
                    EventBus.getDefault().post(new UpgradeInfo(content1, true));
                } else {
                    EventBus.getDefault().post(new UpgradeInfo(content1, false));
                }
            }
        }
    }

    /**
     * 上传 Follow Me 关闭警报（mode 3）
     */
    private void uploadFollowMeAlarm(DeviceInfo2 device, String description, String id, int minor, Gps gps) {
        // Used by dispatchEventUpload for unpaired devices. The status byte goes in as priority
        // and its power level as cmd, while battery and minor are fixed at 1. The event id field
        // carries the user's refresh token.
        DevicePushInfo pushInfo = DevicePushInfo.builder().setType(Translator.translate(getString(DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero()) ? R.string.notification_title : R.string.main_follow_me)))
                .setTitle(Translator.translate(getString(DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero()) ? R.string.main_protector_fm_des_model_2_off : R.string.main_protector_fm_close)).replace("#username", UserManager.getInstance().getDisplayName()))
                .setEventId(UserManager.getInstance().getRefreshToken())
                .setUsername("Twist_Off")
                .setBattery(1)
                .setMinor(1)
                .setDescription(description)
                .setLocation(gps).setDeviceId(id).setPriority(minor).setMode(3).setPushSound("alert")
                .setCmd(DeviceInfo2.getPowerLevel(minor))
                .setAvatar(UserManager.getInstance().getDisplayName()).setDeviceModel(device.getDeviceModelOrZero())
                .build();
        alarmUploader.uploadPushInfo(pushInfo, new ResultCallback<BaseResponse>() {
            @Override
            public void onFail(int code, String message) {
                Logger.debug(TAG, "code:" + code + " message:" + message);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Logger.debug(TAG, "send success");
            }
        });
    }

    /**
     * 上传关闭警报（mode 3），描述字段为设备 id
     */
    private void uploadOwnerAlarm(DeviceInfo2 device, String description, String id, int minor, Gps gps) {
        // Used for paired devices. Unlike the follow-me variant, it always uses the model-2
        // strings and sends the device id as the description, whatever description argument is
        // passed.
        DevicePushInfo pushInfo = DevicePushInfo.builder().setType(Translator.translate(getString(R.string.notification_title)))
                .setTitle(Translator.translate(getString(R.string.main_protector_fm_des_model_2_off)).replace("#username", UserManager.getInstance().getDisplayName()))
                .setEventId(UserManager.getInstance().getRefreshToken())
                .setUsername("Twist_Off")
                .setBattery(1)
                .setMinor(1)
                .setDescription(device.getDeviceId())
                .setLocation(gps).setDeviceId(id).setPriority(minor).setMode(3).setPushSound("alert")
                .setCmd(DeviceInfo2.getPowerLevel(minor))
                .setAvatar(UserManager.getInstance().getDisplayName()).setDeviceModel(device.getDeviceModelOrZero())
                .build();
        alarmUploader.uploadPushInfo(pushInfo, new ResultCallback<BaseResponse>() {
            @Override
            public void onFail(int code, String message) {
                Logger.debug(TAG, "code:" + code + " message:" + message);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Logger.debug(TAG, "send success");
            }
        });
    }

    /**
     * 上传 SOS 关闭警报（mode 1）
     */
    private void sendSosAlarm(String description, String id, int minor, Gps gps) {
        // The SOS variant sends mode 1 and no device model; the other fields are filled the same
        // way as in the follow-me uploads.
        DevicePushInfo pushInfo = DevicePushInfo.builder().setType(Translator.translate(getString(R.string.main_sos)))
                .setTitle(Translator.translate(getString(R.string.main_protector_sos_close)).replace("#username", UserManager.getInstance().getDisplayName()))
                .setEventId(UserManager.getInstance().getRefreshToken())
                .setUsername("Twist_Off")
                .setBattery(1)
                .setMinor(1)
                .setDescription(description)
                .setLocation(gps)
                .setDeviceId(id)
                .setPriority(minor)
                .setMode(1)
                .setPushSound("alert")
                .setCmd(DeviceInfo2.getPowerLevel(minor))
                .setAvatar(UserManager.getInstance().getDisplayName())
                .build();

        alarmUploader.uploadPushInfo(pushInfo, new ResultCallback<BaseResponse>() {
            @Override
            public void onFail(int code, String message) {
                Logger.debug(TAG, "code:" + code + " message:" + message);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Logger.debug(TAG, "send success");
            }
        });

    }

    /**
     * 上传设备 minor
     */
    private void uploadDeviceMinor(String deviceId, int minor) {
        // Called only when the low-power state changes; a failed upload is logged and not retried.
        Logger.debug(TAG, "uploadDeviceMinor, deviceId: " + deviceId + ", minor: " + minor);
        dashboardModel.fetchDeviceMinor(deviceId, minor, new ResultCallback(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse response) {
                Logger.debug(TAG, "Upload device's minor SUCCESS.");
            }

            @Override
            public void onFail(int code, String message) {
                Logger.error(TAG, "Upload device's minor FAILED.");
            }
        });
    }

    /**
     * Sends the closing upload for a cached task. uuid is the task id and eventId the device id.
     * With cmd 3 the SOS or FM bit is cleared in the minor before any upload. Any exception is
     * printed and skips the remaining steps, including the position upload.
     */
    private void dispatchEventUpload(DeviceInfo2 device, String uuid, String action, String eventId, int minor, int cmd) {
        try {
            if (cmd == 3) {
                if ("sos".equals(action)) {
                    minor = DeviceInfo2.withSos(minor, false);
                    sendSosAlarm(eventId, uuid, minor, MapUtils.getInstance().getTargetLocation());
                } else {
                    // Follow-me close: paired devices use the owner upload, others the follow-me
                    // upload. The device is then looked up again by eventId for the follow-me-off
                    // notification.
                    minor = DeviceInfo2.withFm(minor, false);
                    if (device.isPaired()) {
                        uploadOwnerAlarm(device, eventId, uuid, minor, MapUtils.getInstance().getTargetLocation());
                    } else {
                        uploadFollowMeAlarm(device, eventId, uuid, minor, MapUtils.getInstance().getTargetLocation());

                    }
                    int title = DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero()) ? R.string.notification_title : R.string.main_follow_me;
                    int content = DeviceInfo2.isEnabledFlag(device.getDeviceModelOrZero()) ? R.string.main_owner_fm_des_model_2_off : R.string.main_owner_fm_des_stop;
                    DeviceInfo2 deviceInfo = DeviceManager.getInstance().getDeviceById(eventId);
                    showAlertNotify(deviceInfo, title, content, false);
                }

                EventBus.getDefault().post(new DeviceStatusChangeEvent());

            }
            // Runs for every cmd and sends the minor with the closing bit already cleared,
            // together with the current target location.
            dashboardModel.uploadAlertPosition(eventId, MapUtils.getInstance().getTargetLocation(), minor, uuid, cmd, new ResultCallback<BaseResponse>() {
                @Override
                public void onFail(int code, String errorMsg) {
                    Logger.error(TAG, "code:" + code + " message:" + errorMsg);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    Logger.debug(TAG, "upload success");

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onBluetoothEvent(BluetoothStateEvent event) {
        Log.d("Mul", "onBluetoothEvent-->isOpen?" + event.isEnabled());
        // Only Bluetooth turning on triggers a reconnect of the user's own devices; turning off is
        // just logged.
        if (event.isEnabled()) {
            connectDevices(DeviceManager.getInstance().getMyDevices());
        }


    }

    private void showFindMyPhoneNotify() {
        Logger.debug(TAG, "showFindMyPhoneNotify");
        // Only needed in the background; in the foreground the sticky FindPhoneEvent and the sound
        // from handleSingleClick take its place.
        if (!AppEnvironment.isBackground()) {
            return;
        }
        String title = Translator.translate(getApplication().getString(R.string.main_find_my_phone_title));
        String content = Translator.translate(getApplication().getString(R.string.main_find_my_phone));

        Logger.debug(TAG, "Show system find phone notification.");
        NotificationHelper.showSilentNotification(getApplicationContext(), title, content);
    }

    private void showSosNotify(DeviceInfo2 device) {
        // Background only. The sound depends on the SOS volume setting: 2 (logged as high) plays
        // the SOS sound unless a sound is already playing, 1 plays the short success sound, and
        // any other value plays nothing.
        if (!AppEnvironment.isBackground()) {
            return;
        }
        String title = Translator.translate(getApplication().getString(R.string.main_sos));
        String content = Translator.translate(getApplication().getString(R.string.main_owner_sos_des_open)).replace("#device_name", device.getName());
        if (2 == DeviceVolumeManager.getInstance().getSosVolume()) {
            Logger.debug(TAG, "Play sos sound: level high");
            if (!SoundPlayer.getInstance().isPlaying()) {
                SoundPlayer.getInstance().playSos();
            }
        } else if (1 == DeviceVolumeManager.getInstance().getSosVolume()) {
            Logger.debug(TAG, "Play sos sound: level low");
            SoundPlayer.getInstance().playOperationSuccess();
        } else {
            Logger.debug(TAG, "Not play sos sound");
        }
        // The notification uses the "silent" channel, so any audible alert comes from SoundPlayer
        // above.
        NotificationHelper.showNotificationWithChannel(getApplicationContext(), "silent", title, content, device.getUuid());
    }
}
