/*
 * Keeps one BleClient per device id and drives connections to several devices at once.
 * scanAndConnect or addDevice records each id with its version and model and starts an
 * asynchronous ConnectTask. The task retries once per second and writes an authentication packet
 * when notifications are ready. On success it starts the heartbeat, tells every registered
 * DeviceCallbackAdapter, sends an action 0x20 packet and posts a DeviceConnectEvent. After a task
 * ends, ConnectListener and MultiDeviceNotifyListener are attached to the client, so a later drop
 * starts a reconnect and incoming packets go to every BleResultHandler. Devices that fail
 * authentication twice are kept in authErrorDevices and refused until removed or re-added through
 * addConnectedDevice.
 */
package com.syvazo.carego.module_device.bluetooth.multi_connect;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_base.base.BaseModuleApplication;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.utils.VersionComparator;
import com.syvazo.carego.module_device.bluetooth.BleClient;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.BleUtils;
import com.syvazo.carego.module_device.bluetooth.DeviceBleUtil;
import com.syvazo.carego.module_device.bluetooth.GattPacket;
import com.syvazo.carego.module_device.bluetooth.HeartbeatManager;
import com.syvazo.common.util.EventBusUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 多设备蓝牙连接管理类，负责处理多设备连接、重连、断开、保活等连接相关的操作
 *
 */
public class BleConnectManager {

    /**
     * Shows the String in msg.obj as a short toast only for messages with what 0; other codes are
     * ignored. The no-argument Handler constructor binds it to the Looper of the thread that first
     * loads this class.
     */
    private static Handler toastHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Toast.makeText(BaseModuleApplication.getInstance(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private String tag = getClass().getSimpleName();
    /**
     * Application-level listeners that receive found, ready, disconnected, failed and closed
     * events for every device. Copy-on-write lets the loops below iterate while listeners are
     * added or removed.
     */
    private List<DeviceCallbackAdapter> connectListeners = new CopyOnWriteArrayList<>();
    /**
     * Receivers of every data packet from any connected device, fed by MultiDeviceNotifyListener.
     */
    private List<BleResultHandler> notifyListeners = new CopyOnWriteArrayList<>();
    /**
     * Last config accepted by scanAndConnect.
     */
    private GattConnectConfig currentConfig;
    /**
     * While true, connect refuses to start any task, including the automatic reconnect from
     * ConnectListener.onFailed.
     */
    private boolean otaUpgrading = false;
    /**
     * Membership here is one of the conditions isDeviceConnected requires.
     */
    private Set<String> addedDevices = Collections.synchronizedSet(new HashSet<String>());//已添加的设备id
    /**
     * Read by getKeepAliveSeconds; entries may be null when the config had none for a device.
     */
    private HashMap<String, String> deviceVersions = new HashMap<>();//设备  版本
    private HashMap<String, String> deviceModels = new HashMap<>();//设备  型号
    //已连接的连接者
    private ConcurrentHashMap<String, BleClient> connecters = new ConcurrentHashMap<>();
    /**
     * Long-lived per-device listeners attached by registerDeviceListeners, recorded so
     * clearConnecterData can drop them.
     */
    private ConcurrentHashMap<String, DeviceCallbackAdapter> connectListenerMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, BleResultHandler> notifyListenerMap = new ConcurrentHashMap<>();
    /**
     * At most one pending ConnectTask per device. While an entry exists, isDeviceConnected returns
     * false, so sendData refuses writes until handleResult or a cancel removes it.
     */
    private ConcurrentHashMap<String, ConnectTask> connectTasks = new ConcurrentHashMap<>();

    //用户验证失败的设备
    private Set<String> authErrorDevices = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Private, so the only instance is the one held by SingletonHolder.
     */
    private BleConnectManager() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, without explicit
     * locking.
     */
    private static class SingletonHolder {
        private static final BleConnectManager INSTANCE = new BleConnectManager();
    }

    public static BleConnectManager getInstance() {
        return BleConnectManager.SingletonHolder.INSTANCE;
    }

    public void init(Application application) {
    }


    /**
     * Ignores null and duplicates; synchronized so two threads cannot both pass the contains check
     * and add the same listener twice.
     */
    public synchronized void addConnectListener(DeviceCallbackAdapter connectListener) {
        if (connectListener != null && !connectListeners.contains(connectListener)) {
            connectListeners.add(connectListener);
        }
    }


    /**
     * Needs a non-empty user id and device list, otherwise returns silently. No scan happens here:
     * each id goes to addDevice with autoconnect, giving it a ConnectTask with 3 attempts within
     * 90 seconds. The config's version and model maps must be non-null, or the get calls throw.
     */
    public void scanAndConnect(GattConnectConfig config) {
        if (config == null || TextUtils.isEmpty(config.getUserId())) {
            return;
        }
        if (config.getDeviceIds() == null || config.getDeviceIds().isEmpty()) {
            return;
        }
        Log.d(tag, "scanAndConnect: " + config.toString());
        currentConfig = config;
        //开始连接设备
        for (String deviceId : config.getDeviceIds()) {
            addDevice(deviceId, config.getDeviceVersions().get(deviceId), config.getDeviceModels().get(deviceId));
        }
    }


    /**
     * Ignores null and listeners already present.
     */
    public void addNotifyListener(BleResultHandler notifyListener) {
        if (notifyListener != null && !notifyListeners.contains(notifyListener)) {
            notifyListeners.add(notifyListener);
        }
    }


    /**
     * Writes only when isDeviceConnected holds and a client is stored. Each refusal reports a
     * DeviceBleException with code 0 to the callback, and nothing at all when callback is null.
     * Because isDeviceConnected also needs no pending task, a write during a reconnect fails
     * instead of waiting.
     */
    public void sendData(final String deviceId, GattPacket packet, BleSession.WriteCallback callback) {
        if (TextUtils.isEmpty(deviceId)) {
            if (callback != null) {
                callback.onWriteFailure(new DeviceBleException(0, "deviceId is null!"));
            }
            return;
        }
        if (isDeviceConnected(deviceId)) {
            BleClient deviceConnecter = connecters.get(deviceId);
            if (deviceConnecter != null) {
                deviceConnecter.write(packet, callback);

            } else {
                if (callback != null) {
                    callback.onWriteFailure(new DeviceBleException(0, "device not conect!"));
                }
            }
        } else {
            if (callback != null) {
                callback.onWriteFailure(new DeviceBleException(0, "device not conect!!"));
            }
        }

    }


    /**
     * The public form always autoconnects.
     */
    public void addDevice(String deviceId, String version, String model) {
        addDevice(deviceId, version, model, true);
    }

    /**
     * Adopts a client that is already connected. addDevice and connecters.put come first because
     * sendAuthRequest goes through sendData, which checks both. The onDeviceFound argument comes
     * from the shared BleClient.getInstance(), not from deviceConnecter.
     */
    public void addConnectedDevice(final String deviceId, String deviceVersion, String deviceModel, BleClient deviceConnecter) {
        if (!TextUtils.isEmpty(deviceId) && deviceConnecter != null) {
            //设备重新连接后，从认证错误设备中移除，之后可正常连接
            removeAuthErrorDevice(deviceId);
            Log.d(tag, "addConnectedDevice: deviceId:" + deviceId+" deviceVersion:"+deviceVersion);
            addDevice(deviceId, deviceVersion, deviceModel, false);
            connecters.put(deviceId, deviceConnecter);
            // The interval is chosen from the version and model that addDevice stored just above.
            HeartbeatManager.getInstance().startHeartbeat(deviceId, 0, getKeepAliveSeconds(deviceId));
            for (DeviceCallbackAdapter connectListener : connectListeners) {
                //通知上层连接成功了
                connectListener.onDeviceFound(deviceId, BleClient.getInstance().getConnectedDevice());
                connectListener.onReady(deviceId);
            }
            sendAuthRequest(deviceId);
            registerDeviceListeners(deviceId, deviceConnecter);
        } else {
            Log.w(tag, "addConnectedDevice: deviceId or deviceConnecter is null!");
        }
    }

    /**
     * Attaches ConnectListener and MultiDeviceNotifyListener to the client and records them.
     * Called from addConnectedDevice and at the end of every ConnectTask, successful or not.
     */
    private void registerDeviceListeners(final String deviceId, BleClient deviceConnecter) {
        ConnectListener connectListener = new ConnectListener(deviceId);
        MultiDeviceNotifyListener notifyListener = new MultiDeviceNotifyListener(deviceId);
        connectListenerMap.put(deviceId, connectListener);
        notifyListenerMap.put(deviceId, notifyListener);
        deviceConnecter.addConnectionListener(connectListener);
        deviceConnecter.addNotifyListener(notifyListener);
    }

    /**
     * Only blocks new connects; a task already running continues.
     */
    public void setOtaUpgrading(boolean otaUpgrading) {
        this.otaUpgrading = otaUpgrading;
    }

    /**
     * Returns true only when the device is already connected. Otherwise it starts an asynchronous
     * attempt (3 tries, 90 s) and returns false without waiting, so the outcome arrives through
     * the connect listeners.
     */
    public boolean checkAndConnect(String mainDeviceId) {
        if (isDeviceConnected(mainDeviceId)) {//已经连接就返回true
            Log.d(tag, "checkAndConnnect: device connected "+mainDeviceId);
            return true;
        }
        Log.d(tag, "checkAndConnnect: start connect "+mainDeviceId);
        connect(mainDeviceId, 3, 90*1000, true);
        return false;
    }


    /**
     * Guards run in order: OTA in progress, already connected, live task, auth-blocked id. For a
     * blocked id, onDisconnected and onClosed are reported at once so callers are not left waiting
     * for a result.
     */
    private void connect(String deviceId, int maxRetryCount, long maxAliveTime, boolean beep) {
        if (otaUpgrading) {
            Log.w(tag, "connect: 正在OTA升级，取消连接！");
            return;
        }
        if (isDeviceConnected(deviceId)) {
            Log.w(tag, "connect: 设备已连接，不重新连接。" + deviceId);
            return;
        }
        if (isConnecting(deviceId)) {
            Log.w(tag, "connect: 连接任务已存在。" + deviceId);
            return;
        }
        if (isAuthError(deviceId)) {
            Log.w(tag, "connect: 设备已忽略，取消连接。" + deviceId);
            for (DeviceCallbackAdapter connectListener : connectListeners) {
                connectListener.onDisconnected(deviceId);
                connectListener.onClosed(deviceId);
            }
            return;
        }
        // isConnecting was false, so any entry left here is a cancelled or timed-out task. It is
        // dropped so the new task can register.
        cancelConnectTask(deviceId);
        Log.d(tag, "connect: add task " + deviceId);
        ConnectTask conTask = new ConnectTask(deviceId, maxRetryCount, maxAliveTime, beep);
        // THREAD_POOL_EXECUTOR lets tasks for several devices run in parallel. With the serial
        // default executor, one device's loop of up to 90 s would hold back the others.
        conTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{deviceId});
        // executeOnExecutor has already run onPreExecute synchronously on this thread by the time
        // the task is registered.
        connectTasks.put(deviceId, conTask);
    }

    /**
     * An empty id never counts as blocked.
     */
    private boolean isAuthError(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        for (String authErrorDevice : authErrorDevices) {
            if(authErrorDevice.equals(deviceId)){
                return true;
            }
        }
        return false;
    }


    /**
     * A task that is cancelled or past maxAliveTime counts as finished while its entry remains, so
     * connect can replace it.
     */
    private boolean isConnecting(String deviceId) {
        return connectTasks.containsKey(deviceId) && connectTasks.get(deviceId) != null && !connectTasks.get(deviceId).isCancelled() && !connectTasks.get(deviceId).isTimeout();
    }

    /**
     * Tears down each device through removeDeviceData and removes it via the iterator, then lifts
     * every auth block.
     */
    public void removeAllDevices() {
        Iterator<String> iterator = addedDevices.iterator();
        while (iterator.hasNext()) {
            String tempDeviceId = iterator.next();
            Log.d(tag, "removeDevice: " + tempDeviceId);
            removeDeviceData(tempDeviceId);
            iterator.remove();
        }
        authErrorDevices.clear();
    }

    /**
     * The task is cancelled first so its loop stops issuing connects. Then the client is
     * disconnected and its records dropped, and finally the id is unblocked.
     */
    private void removeDeviceData(String deviceId) {
        Log.d(tag, "removeDeviceData: " + deviceId);
        cancelConnectTask(deviceId);
        disconnect(deviceId);
        clearConnecterData(deviceId);
        removeAuthErrorDevice(deviceId);
    }

    public void removeConnectListener(DeviceCallbackAdapter connectListener) {
        if (connectListener != null && connectListeners.contains(connectListener)) {
            connectListeners.remove(connectListener);
        }
    }

    /**
     * cancel(true) interrupts the worker's sleep. onCancelled then runs on the main thread,
     * disconnects the task's client and removes it from connecters. Any exception is printed and
     * swallowed so removal continues.
     */
    private void cancelConnectTask(String deviceId) {
        try {
            if (connectTasks.containsKey(deviceId)) {
                connectTasks.get(deviceId).cancel(true);
                connectTasks.remove(deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All of these must hold: the id is added, a non-null client is stored, BleManager reports the
     * formatted MAC as connected, and no task is pending. Because of the last condition, a device
     * counts as not connected for the whole life of its ConnectTask.
     */
    public boolean isDeviceConnected(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        return addedDevices.contains(deviceId) && connecters.containsKey(deviceId) &&
                connecters.get(deviceId) != null && BleManager.getInstance().isConnected(DeviceBleUtil.formatMac(deviceId))
                && !connectTasks.containsKey(deviceId);
    }


    /**
     * Returns null for an empty or unknown id; a returned client may still be mid-connect.
     */
    public BleClient getConnecter(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        if (connecters.containsKey(deviceId)) {
            return connecters.get(deviceId);
        } else {
            return null;
        }
    }


    public void clearConnectListeners() {
        connectListeners.clear();
    }


    public void clearNotifyListeners() {
        notifyListeners.clear();
    }


    /**
     * Empty ids are ignored. Otherwise the device is torn down and forgotten, so a later addDevice
     * starts fresh.
     */
    public void removeDevice(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        Log.d(tag, "removeDevice: " + deviceId);
        removeDeviceData(deviceId);
        if (addedDevices.contains(deviceId)) {
            addedDevices.remove(deviceId);
        }
    }

    /**
     * Tears down all devices, then drops every application listener; the singleton stays usable
     * afterwards.
     */
    public void release() {
        Log.d(tag, "release: ");
        removeAllDevices();
        clearConnectListeners();
        clearNotifyListeners();
    }

    /**
     * Cancels any task, disconnects the client, detaches its listeners, removes it and stops the
     * heartbeat. The id stays in addedDevices, so isDeviceConnected becomes false but connect can
     * still be called for it.
     */
    public void disconnect(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (connectTasks.containsKey(deviceId)) {
            connectTasks.get(deviceId).cancel(true);
            connectTasks.remove(deviceId);
        }
        if (connecters.containsKey(deviceId) && connecters.get(deviceId) != null) {
            BleClient deviceConnecter = connecters.get(deviceId);
            deviceConnecter.disconnect();
            deviceConnecter.clearListeners();
            connecters.remove(deviceId);
        }
        HeartbeatManager.getInstance().stopHeartbeat(deviceId);
    }



    /**
     * 清除已连接的设备连接者数据
     *
     * @param deviceId
     */
    private void clearConnecterData(String deviceId) {
        // Only drops records; the client is not disconnected here, because removeDeviceData calls
        // disconnect just before.
        if (connecters.containsKey(deviceId)) {
            connecters.remove(deviceId);
        }
        if (connectListenerMap.containsKey(deviceId)) {
            connectListenerMap.remove(deviceId);
        }
        if (notifyListenerMap.containsKey(deviceId)) {
            notifyListenerMap.remove(deviceId);
        }
    }

    /**
     * 连接设备线程
     */
    private class ConnectTask extends AsyncTask {
        /**
         * Number of the attempt about to run. Each failure callback and each auth reply increments
         * it, and the loop stops once it exceeds maxRetryCount. Example: with maxRetryCount 3,
         * attempts 1, 2 and 3 run, and the increment to 4 ends the loop.
         */
        private int retryCount = 1;
        /**
         * Written by BLE callbacks and read by the worker loop; volatile so the loop sees the
         * change.
         */
        private volatile boolean connected = false;
        /**
         * True when no attempt is in flight. The loop starts an attempt only when this is true,
         * and every callback that ends an attempt sets it back.
         */
        private volatile boolean ready = true;//准备好连接
        /**
         * Counts auth failures: a reply other than 1, or a write failure with code 408. Reaching 2
         * blocks the device through retryIfNeeded.
         */
        private int failCount = 0;//失败次数
        /**
         * Set at construction, so isTimeout counts from when the task was created.
         */
        private long startTime;
        private String deviceId;
        private BleClient connecter;
        private int maxRetryCount;
        private long maxAliveTime;
        private boolean beep;

        public ConnectTask(String deviceId, int maxRetryCount, long maxAliveTime, boolean beep) {
            this.deviceId = deviceId;
            this.maxRetryCount = maxRetryCount;
            this.maxAliveTime = maxAliveTime;
            this.beep = beep;
            this.startTime = System.currentTimeMillis();
        }

        /**
         * Runs on the caller's thread before the worker starts. It detaches listeners from any
         * earlier client for this id, builds this task's temporary listeners, and stores a fresh
         * BleClient in connecters.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(tag, "ConnectTask-->onPreExecute: deviceId:" + this.deviceId + " maxRetryCount:" + this.maxRetryCount + " maxAliveTime:" + this.maxAliveTime + " beep:" + this.beep);
            if (connecters.containsKey(this.deviceId)) {
                connecters.get(this.deviceId).clearListeners();
            }

            // Both failure callbacks end the current attempt: the counter advances and ready lets
            // the loop start the next one.
            connectListener = new DeviceCallbackAdapter(this.deviceId) {
                @Override
                public void onConnecting(String deviceId) {
                    Log.d(tag, "ConnectTask-->onStartConnect: " + deviceId);
                }

                @Override
                public void onDeviceFound(String deviceId, BleDevice bleDevice) {
                    Log.d(tag, "ConnectTask-->onConnectSuccess: " + deviceId);
                }

                @Override
                public void onDisconnected(String deviceId) {
                    Log.d(tag, "ConnectTask-->onConnectFail: " + deviceId);
                    connected = false;
                    retryCount = retryCount+1;
                    ready = true;
                }

                @Override
                public void onFailed(String deviceId) {
                    Log.d(tag, "ConnectTask-->onDisConnected: " + deviceId + " " + Thread.currentThread().getName());
                    connected = false;
                    retryCount = retryCount+1;
                    ready = true;
                }
            };
            // Authentication starts only once notifications are enabled, since the reply arrives
            // as a notification; a notify failure counts as a failed attempt.
            notifyListener = new BleResultHandler(this.deviceId) {
                @Override
                public void onPrepare(String deviceId) {
                    Log.d(tag, "ConnectTask-->onNotifySuccess: " + deviceId);
                    authenticate(deviceId);
                }

                @Override
                public void onDataReady(String deviceId, GattPacket packet) {
                    Log.d(tag, "ConnectTask-->onReceiveNotify: " + deviceId + " /" + packet.toString());
                }

                @Override
                public void onFinish(String deviceId) {
                    Log.d(tag, "ConnectTask-->onNotifyFailure: " + deviceId);
                    connected = false;
                    retryCount = retryCount+1;
                    ready = true;
                }
            };
            // Added here too, so a device reached through checkAndConnect without addDevice is
            // still recorded.
            addedDevices.add(this.deviceId);
            connecter = new BleClient();
            connecters.put(this.deviceId, connecter);
            connecter.addConnectionListener(connectListener);
            connecter.addNotifyListener(notifyListener);
        }

        /**
         * connect always passes a String[], so the cast holds.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            return runConnectLoop((String[]) objects);
        }

        /**
         * AsyncTask skips this after cancel and calls onCancelled instead.
         */
        @Override
        protected void onPostExecute(Object o) {
            handleResult((Boolean) o);
        }


        /**
         * 连接逻辑
         * 每隔一秒判断一次，不能立即执行，要加大间隔
         *
         * @param params
         * @return
         */
        protected Boolean runConnectLoop(String... params) {
            deviceId = params[0];
            Log.d(tag, "ConnectTask-->doInBackground: " + deviceId);
            // Exits on cancel, success, attempts used up, maxAliveTime passed, or an empty id.
            // While an attempt is in flight (ready false), the loop keeps re-checking these
            // conditions without sleeping.
            while (!isCancelled() && !connected && retryCount <= maxRetryCount && !isTimeout() && !TextUtils.isEmpty(deviceId)) {
                if (ready) {
                    try {
                        // Waits a second before each connect. cancel(true) interrupts this sleep,
                        // and the exception is only logged.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(tag, "ConnectTask-->doInBackground: "+e.getMessage());
                    }
                    // A callback may push retryCount past the limit during the sleep, for example
                    // retryIfNeeded, or authenticate the last attempt (read as not connected just
                    // before), so both are checked again before the next attempt.
                    if (connected) {
                        break;
                    }
                    if (retryCount>maxRetryCount) {
                        connected = false;
                        break;
                    }
                    Log.d(tag, "ConnectTask-->doInBackground: 第"+retryCount +"次连接。" + deviceId+" "+Thread.currentThread().getName());
                    logMessage("ConnectTask-->doInBackground: 第"+retryCount +"次连接。" + deviceId);
                    // Cleared before connecting, so the loop waits for a callback instead of
                    // issuing another connect.
                    ready = false;
                    connectDevice(deviceId);
                }
            }
            Log.d(tag, "ConnectTask-->doInBackground: return result:" + connected);
            return connected;
        }

        /**
         * 连接设备
         * @param deviceId
         */
        private void connectDevice(String deviceId) {
            // Connects the task's own client, passing both the id and its formatMac form.
            if (isDeviceConnected(deviceId)) {//已经连接就不再重新连接了。
                Log.d(tag, "ConnectTask-->connect: 设备已连接，不重新连接。" + deviceId);
                return;
            }
            connecter.connect(deviceId, DeviceBleUtil.formatMac(deviceId));
        }

        /**
         * Runs from the notify-ready callback. With no stored client or connected device, the
         * attempt fails at once. Otherwise it writes an action 0x15 packet and treats a reply
         * whose first extra byte is 1 as success. Any other reply is an auth failure. A write
         * failure counts as an auth failure only with code 408, but it always uses up the attempt.
         */
        private void authenticate(final String deviceId) {
           if (connecters.get(deviceId) == null || connecters.get(deviceId).getConnectedDevice() == null) {
                connected = false;
                retryCount = retryCount+1;
                ready = true;
                return;
            }
            // The auth payload is the part of the user id before the first '@',
            // converted by BleUtils.stringToBytes.
            byte[] authData = BleUtils.stringToBytes(UserManager.getInstance().getUserId().split("@")[0]);
            GattPacket packet = new GattPacket.PacketBuilder()
                    .setAction((byte) 0x15)
                    .setPacketType(GattPacket.NO_REPLY_TYPE)
                    .setData(authData)
                    .build();
            connecters.get(deviceId).write(connecters.get(deviceId).getConnectedDevice(), packet, new BleDataHandler(deviceId) {
                @Override
                public void onDataReady(String deviceId, GattPacket packet) {
                    Log.d(tag, "ConnectTask-->auth-->onResponse: " + packet);
                    if (packet != null && 1 == packet.getExtra()[0]) {
                        connected = true;
                    } else {
                        connected = false;
                        failCount = failCount+1;
                        retryIfNeeded();
                    }
                    // Also incremented on success; the loop then ends on connected regardless.
                    retryCount = retryCount+1;
                    ready = true;
                }

                @Override
                public void onPrepare(String deviceId) {
                    Log.d(tag, "ConnectTask-->auth-->onWriteSuccess: " + deviceId);
                }

                @Override
                public void onFailure(String deviceId, BleException exception) {
                    Log.d(tag, "ConnectTask-->auth-->onWriteFailure:用户验证失败 " + exception.getDescription());
                    if (exception.getCode() == 408) {
                        failCount = failCount+1;
                        retryIfNeeded();
                    }
                    connected = false;
                    retryCount = retryCount+1;
                    ready = true;
                }
            });
        }

        /**
         * 用户验证时重试处理
         */
        private void retryIfNeeded() {
            // Example: the first bad reply gives failCount 1, and the loop tries again. The second
            // gives 2, so retryCount jumps past maxRetryCount, the id is blocked and the task is
            // cancelled.
            if (failCount >= 2) {//重试一次，失败了终止连接
                //连续两次鉴权失败，直接加入失败列表
                retryCount = maxRetryCount+1;//终止连接
                addAuthErrorDevice(deviceId);
                cancel(true);
                // cancel suppresses onPostExecute, so the failure result is delivered here
                // directly.
                handleResult(false);
            }
        }


        /**
         * Temporary listeners created in onPreExecute and detached in handleResult.
         */
        DeviceCallbackAdapter connectListener;
        BleResultHandler notifyListener;

        /**
         * Runs on the main thread after a cancel. It pushes retryCount past the limit so a loop
         * still running stops, disconnects this task's client and removes the id from connecters.
         * The connectTasks entry is removed by whoever cancelled.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d(tag, "ConnectTask-->onCancelled: " + deviceId);
            retryCount = maxRetryCount + 1;
            if (connecter != null) {
                Log.d(tag, "ConnectTask-->onCancelled:disconnect "+deviceId);
                connecter.disconnect();
                connecter.clearListeners();
            }
            connecters.remove(deviceId);
        }

        /**
         * Example: maxAliveTime 90000 expires the task 90 s after construction, even mid-attempt;
         * isConnecting then treats it as finished.
         */
        public boolean isTimeout() {
            return System.currentTimeMillis() - startTime > maxAliveTime;
        }

        /**
         * 完成后的UI处理
         *
         * @param result
         */
        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
            Log.d(tag, "ConnectTask-->onPostExecute: 连接" + (result ? "成功" : "失败") + "。" + deviceId);
            logMessage("ConnectTask-->onPostExecute: 连接" + (result ? "成功" : "失败") + "。" + deviceId);
            connectTasks.remove(deviceId);
            if (result) {
                //开始心跳
                HeartbeatManager.getInstance().startHeartbeat(deviceId, 0, getKeepAliveSeconds(deviceId));
                for (DeviceCallbackAdapter connectListener : connectListeners) {
                    connectListener.onDeviceFound(deviceId, connecter.getConnectedDevice());//调用连接成功
                    connectListener.onReady(deviceId);
                }
                sendAuthRequest(deviceId);
                EventBusUtils.post(new DeviceConnectEvent(deviceId));
            } else {
                //链接失败，移除连接信息
               connecters.remove(deviceId);
                for (DeviceCallbackAdapter connectListener : connectListeners) {
                    connectListener.onDisconnected(deviceId);
                    connectListener.onClosed(deviceId);
                }
            }
            connecter.removeConnectionListener(connectListener);
            connecter.removeNotifyListener(notifyListener);
            if (!result) {
                connecter.disconnect();
            }
            registerDeviceListeners(deviceId, connecter);
        }

    }


    /**
     * 连接状态监听
     */
    public class ConnectListener extends DeviceCallbackAdapter {
        public ConnectListener(String deviceId) {
            super(deviceId);
        }

        @Override
        public void onConnecting(String deviceId) {
            Log.d(tag, "MultiDeviceBleConnectListener-->onStartConnect: " + deviceId);
        }

        @Override
        public void onDeviceFound(String deviceId, BleDevice bleDevice) {
            Log.d(tag, "MultiDeviceBleConnectListener-->onConnectSuccess: " + deviceId);
        }

        @Override
        public void onDisconnected(String deviceId) {
            Log.d(tag, "MultiDeviceBleConnectListener-->onConnectFail: " + deviceId);
            for (DeviceCallbackAdapter connectListener : connectListeners) {
                //通知上层连接失败了
                connectListener.onDisconnected(deviceId);
            }
        }

        @Override
        public void onFailed(String deviceId) {
            Log.d(tag, "MultiDeviceBleConnectListener-->onDisConnected: " + deviceId + " 尝试重连。");
            logMessage("MultiDeviceBleConnectListener-->onDisConnected: " + deviceId);
            for (DeviceCallbackAdapter connectListener : connectListeners) {
                //通知上层被断开了
                connectListener.onFailed(deviceId);
            }
            connect(deviceId, 60, 30 * 1000, false);//异步操作
        }
    }


    /**
     * 通知监听
     */
    public class MultiDeviceNotifyListener extends BleResultHandler {
        public MultiDeviceNotifyListener(String deviceId) {
            super(deviceId);
        }

        @Override
        public void onPrepare(String deviceId) {
            Log.d(tag, "MultiDeviceNotifyListener-->onNotifySuccess: " + deviceId);
        }

        @Override
        public void onDataReady(String deviceId, GattPacket packet) {
            Log.d(tag, "MultiDeviceNotifyListener-->onReceiveNotify: " + deviceId + " /" + packet.toString());
            for (BleResultHandler notifyListener : notifyListeners) {
                notifyListener.onDataReady(deviceId, packet);
            }
        }

        @Override
        public void onFinish(String deviceId) {
            Log.d(tag, "MultiDeviceNotifyListener-->onNotifyFailure: " + deviceId);
            for (DeviceCallbackAdapter connectListener : connectListeners) {
                //通知上层被断开了
                connectListener.onDisconnected(deviceId);
            }
        }
    }

    /**
     * 添加设备
     *
     * @param deviceId
     * @param version      设备版本
     * @param model        设备型号
     * @param fromAddition 是否自动连接，true时会自动连接，false时只保存数据
     */
    private void addDevice(String deviceId, String version, String model, boolean fromAddition) {
        // Version and model are overwritten on every call, even for known ids, so
        // getKeepAliveSeconds uses the latest values.
        if (!addedDevices.contains(deviceId)) {
            Log.d(tag, "addDevice: " + deviceId+" version:"+version+" model:"+model+" autoConnect:"+fromAddition);
            addedDevices.add(deviceId);
        }
        this.deviceVersions.put(deviceId, version);
        this.deviceModels.put(deviceId, model);
        if (fromAddition) {//主动连接的设备
            connect(deviceId, 3, 90 * 1000, true);//异步操作
        }
    }


    private int getKeepAliveSeconds(String deviceId) {
        // Returns 21600 when DeviceInfo2.parseFlag is true for the model, or when
        // VersionComparator.isNewVersionLargerThan(version, "1.0.6") is false; otherwise 1. An
        // empty id gives 1. Example: a model for which parseFlag is true gives 21600 whatever the
        // version.
        if (TextUtils.isEmpty(deviceId)) {
            return 1;
        }
        String deviceVersion = deviceVersions.get(deviceId);
        return (DeviceInfo2.parseFlag(this.deviceModels.get(deviceId)) || !VersionComparator.isNewVersionLargerThan(deviceVersion, "1.0.6"))?21600:1;
    }

    /**
     * 向设备发送授权码
     *
     * @param deviceId
     */
    private void sendAuthRequest(String deviceId) {
        // Sent with no callback, so a failed send is silent. It goes through sendData, so it
        // reaches the device only once isDeviceConnected holds.
        byte[] data = new byte[1];
        data[0] = (byte) 1;//用户已授权
        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 0x20)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(data)
                .build();
        BleConnectManager.getInstance().sendData(deviceId, packet, null);
    }

    /**
     * 添加认证失败的设备，在加入黑名单列表不接受连接。
     *
     * @param deviceId 设备id
     */
    private void addAuthErrorDevice(String deviceId) {
        // Empty ids are ignored; once added, connect reports disconnected and closed instead of
        // connecting.
        if (!TextUtils.isEmpty(deviceId)) {
            if (!authErrorDevices.contains(deviceId)) {
                Log.d(tag, "addAuthErrorDevice: "+deviceId);
                authErrorDevices.add(deviceId);
            }
        }
    }

    /**
     * 从认证失败列表中移除设备
     *
     * @param deviceId 设备id
     */
    private void removeAuthErrorDevice(String deviceId) {
        // Lifts the block; reached through addConnectedDevice and removeDeviceData, while
        // removeAllDevices clears all blocks at once.
        if (!TextUtils.isEmpty(deviceId)) {
            if (authErrorDevices.contains(deviceId)) {
                authErrorDevices.remove(deviceId);
            }
        }
    }

    /**
     * Empty body, so messages passed here are dropped; the Log calls beside each use do the
     * logging.
     */
    private void logMessage(String message) {
    }
}
