/*
 * Drives firmware upgrades of paired devices over BLE and checks a server firmware list for
 * devices that need one. startUpgrade connects through DeviceConnector and reads version and
 * battery with an action-48 packet. It then either reports the version or reaches the OTA service,
 * reusing the link or reconnecting through BleSession. Once the config and block notifications are
 * open, the image is downloaded, checked by MD5, loaded into fileBuffer and its 16-byte header
 * written, and BinWriteTask streams 16-byte blocks while device notifications can move the block
 * index. One instance keeps all of this in shared fields, so release must undo what startUpgrade
 * set.
 */
package com.syvazo.carego.module_device.ota;

import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_base.component.main.IMainProvider;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.utils.VersionComparator;
import com.syvazo.carego.module_device.DeviceApi;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.BleUtils;
import com.syvazo.carego.module_device.bluetooth.CharacteristicValue;
import com.syvazo.carego.module_device.bluetooth.DeviceBleUtil;
import com.syvazo.carego.module_device.bluetooth.DeviceConfig;
import com.syvazo.carego.module_device.bluetooth.DeviceConnector;
import com.syvazo.carego.module_device.bluetooth.GattPacket;
import com.syvazo.carego.module_device.bluetooth.HeartbeatManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.common.component.ComponentRouter;
import com.syvazo.common.util.FileUtils;
import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Reached only through getInstance, since the constructor is private; the fields hold one upgrade
 * at a time, so a second startUpgrade replaces deviceMac, deviceVersion and the write task of the
 * first.
 */
public class OtaManager {
    private static String TAG = "OTA";
    /**
     * Holds the whole image: 262144 bytes, so at most 16384 blocks of 16 bytes fit. A block past
     * the end throws in doInBackground and ends the write as a failure. The first 16 bytes are the
     * header sent by writeBinConfig.
     */
    private final byte[] fileBuffer = new byte[262144];
    /**
     * Packet gap in milliseconds, copied into each new BinWriteTask; getDeviceInfo sets it to 30
     * or 60 by firmware version before the write starts.
     */
    private int binPacketInterval = 60;// 默认60ms
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that first calls
     * getInstance; every delayed connection step and finishRunnable runs there.
     */
    private Handler handler = new Handler();
    private BinFileInfo binHeader = new BinFileInfo();
    /**
     * Single thread, so a task queued by startBinWrite starts only after the previous task's loop
     * has returned.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Device of the OTA connection that every config and block write goes to; set on BleSession
     * connect or by scanOrConnect, cleared on disconnect or failure.
     */
    private BleDevice bleDevice;
    private OtaCallback otaCallback;
    private Context context;
    private DeviceApi deviceManager;
    private String firmwarePath;
    private Uri firmwareUri;
    private File firmwareFile;
    private UpdateListener updateListener;
    private String fileAuthority;
    /**
     * Version read from the device in getDeviceInfo; it stays the pre-upgrade version and is
     * passed as the old version to onVersionConfirmed.
     */
    private String currentVersion = "0.0.0";
    private BinWriteTask writeTask;
    /**
     * Loop gate for BinWriteTask: set by startBinWrite, cleared by cancelUpgrade.
     */
    private boolean writingBin;
    /**
     * Static gates for checkHasNewVersion: needCheckUpgrade is cleared after one check and must be
     * set again through setNeedCheckUpgrade; canCheckUpgrade is switched through setCanCheck.
     */
    private static boolean needCheckUpgrade = true;
    private static boolean canCheckUpgrade = true;

    /**
     * Posted 3 seconds after the last block is acknowledged; it lets the waiting loop in
     * doInBackground leave and return canContinue. A block request from the device within those 3
     * seconds removes it, so writing resumes instead.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "otaFinishRunnable-->run: ");
            // 等待三秒后通知升级完成
            writeTask.cancelled = true;
            // Released after cancelled is set, so the loop sees the exit condition before it could
            // build another block.
            writeTask.setCanGo(true);
        }
    };

    /**
     * Callbacks for the direct OTA connection made by connectOtaDevice, separate from
     * connectListener, which follows the DeviceConnector link used to read the version.
     */
    private BleSession.ConnectionCallback deviceConnectListener = new BleSession.ConnectionCallback() {

        @Override
        public void onConnecting() {
            Log.d(TAG, "deviceBleConnectListener-->onStartConnect: ");
            if (otaCallback != null) {
                otaCallback.onStartConnect();
            }
        }

        @Override
        public void onConnected(BleDevice bleDevice) {
            Log.d(TAG, "deviceBleConnectListener-->onConnectSuccess: " + bleDevice.getMac());
            // Kept so the config and block writes that follow go to this connection.
            OtaManager.this.bleDevice = bleDevice;
            // 打开config通知，成功后打开文件通知
            openBinConfigNotify(OtaManager.this.bleDevice);
        }

        @Override
        public void onConnectFailed() {
            Log.d(TAG, "deviceBleConnectListener-->onConnectFail: ");
            // 连接失败，升级失败
            bleDevice = null;
            if (otaCallback != null) {
                otaCallback.onConnectFail();
            }
            // Marks a running write task failed so its loop exits and onPostExecute reports
            // onError; with no running task it has no effect.
            setWriteEnabled(false);
        }

        @Override
        public void onDisconnected() {
            Log.d(TAG, "deviceBleConnectListener-->onDisConnected: ");
            bleDevice = null;
            if (otaCallback != null) {
                otaCallback.onDisconnected();
            }
            setWriteEnabled(false);
        }
    };

    /**
     * Listener for the config characteristic opened by openBinConfigNotify; its opening starts the
     * chain that subscribes to block notifications, and its closing drops the session and reports
     * onConnectFail.
     */
    private BleSession.NotifyCallback binConfigNotify = new BleSession.NotifyCallback() {
        @Override
        public void onOpened() {
            Log.d(TAG, "binConfigNotify-->onNotifySuccess: ");
            // 打开bin文件通知，进行bin文件写入
            BleSession.getInstance().write(bleDevice, "f000ffc0-0451-4000-b000-000000000000", "f000ffc1-0451-4000-b000-000000000000", new byte[]{0x00}, null);
            // Both single-byte writes are sent without a callback and not awaited; the block
            // subscription is posted 200 ms later rather than chained to their completion.
            BleSession.getInstance().write(bleDevice, "f000ffc0-0451-4000-b000-000000000000", "f000ffc1-0451-4000-b000-000000000000", new byte[]{0x01}, null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleSession.getInstance().listenNotify(bleDevice, "f000ffc0-0451-4000-b000-000000000000", "f000ffc2-0451-4000-b000-000000000000", binFileNotify);
                }
            }, 200);


        }

        @Override
        public void onData(CharacteristicValue characteristicValue) {
            // Config notifications only go to parseVersionData, which logs them; they change no
            // upgrade state.
            Log.d(TAG, "binConfigNotify-->onCharacteristicChanged: " + characteristicValue.getKey());
            // 解析版本号
            parseVersionData(characteristicValue.getValue());
        }

        @Override
        public void onClosed() {
            Log.d(TAG, "binConfigNotify-->onNotifyFailure: ");
            disconnectDevice();
            if (otaCallback != null) {
                otaCallback.onConnectFail();
            }
        }
    };


    /**
     * Listener for the block characteristic. Its opening starts the firmware download, and each
     * notification sets which block the writer sends next, so the device can ask for a resend or a
     * jump.
     */
    private BleSession.NotifyCallback binFileNotify = new BleSession.NotifyCallback() {
        @Override
        public void onOpened() {
            Log.d(TAG, "binFileNotify-->onNotifySuccess: ");
            // 打开bin文件通知，开始下载bin文件
            downloadLatestFirmware();
            // Fires right after the download is started, not after it completes; when no cached
            // entry exists, onDownloadFailed has already been sent just before this.
            if (otaCallback != null) {
                otaCallback.onFileReady();
            }
        }

        @Override
        public void onData(CharacteristicValue characteristicValue) {
            Log.d(TAG, "binFileNotify-->onCharacteristicChanged: " + characteristicValue.getKey());
            if (characteristicValue == null || characteristicValue.getValue() == null) {
                return;
            }
            // Notifications are ignored until a write task exists and has not been cancelled
            // through AsyncTask.cancel.
            if (writeTask != null && !writeTask.isCancelled()) {
                try {
                    // Removing finishRunnable keeps a request that arrives during the 3-second
                    // wait after the last block from being cut off by the finish step.
                    handler.removeCallbacks(finishRunnable);
                    // 设置包序号
                    byte[] value = characteristicValue.getValue();
                    // The requested index is built by ByteUtils.decodeLength from bytes 1 and 0; a
                    // value shorter than two bytes throws and is swallowed by the catch below.
                    long origin = ByteUtils.decodeLength(value[1], value[0]);
                    Log.d(TAG, "binFileNotify-->onCharacteristicChanged:origin: " + origin);
                    long change = origin;
                    Log.d(TAG, "binFileNotify-->onCharacteristicChanged:change: " + change);
                    // Pausing, setting the index and releasing canGo makes the loop send the
                    // requested block next, even while it was waiting for a write acknowledgement.
                    writeTask.setCanGo(false);
                    writeTask.setBlockIndex(change);
                    writeTask.setCanGo(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onClosed() {
            Log.d(TAG, "binFileNotify-->onNotifyFailure: ");
            disconnectDevice();
            if (otaCallback != null) {
                otaCallback.onConnectFail();
            }
        }
    };
    /**
     * Callbacks for the DeviceConnector link set up in startUpgrade; success triggers the version
     * and battery query in getDeviceInfo.
     */
    private final BleSession.ConnectionCallback connectListener = new BleSession.ConnectionCallback() {

        @Override
        public void onConnecting() {
            Log.d(TAG, "mConnectListener-->onStartConnect: ");
            if (otaCallback != null) {
                otaCallback.onStartConnect();
            }
        }

        @Override
        public void onConnected(BleDevice bleDevice) {
            Log.d(TAG, "mConnectListener-->onConnectSuccess: ");
            // 获取设备版本，并解析电量，根据版本和电量进行后续操作
            getDeviceInfo();
        }

        @Override
        public void onConnectFailed() {

            Log.d(TAG, "mConnectListener-->onConnectFail: ");
            if (otaCallback != null) {
                otaCallback.onConnectFail();
            }
            setWriteEnabled(false);

        }

        @Override
        public void onDisconnected() {
            Log.d(TAG, "mConnectListener-->onDisConnected: ");
            if (otaCallback != null) {
                otaCallback.onDisconnected();
            }
            setWriteEnabled(false);
        }

        @Override
        public void onAuthTimeout() {
            Log.d(TAG, "mConnectListener-->onAuthError: ");
            if (otaCallback != null) {
                otaCallback.onAuthError();
            }
        }
    };
    /**
     * deviceMac is the target set by startUpgrade; deviceVersion, also from startUpgrade, serves
     * as the model key for cached firmware lookups in getDeviceInfo and downloadLatestFirmware.
     */
    private String deviceMac;
    private String deviceVersion;

    private OtaManager() {
        deviceManager = new DeviceApi();
    }

    public static OtaManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private String parseDeviceVersion(GattPacket gattPacket) {
        if (48 != gattPacket.getAction()) {
            return null;
        }
        byte[] extra = gattPacket.getExtra();
        StringBuilder sb = new StringBuilder();
        // The shift binds tighter than the mask, so sign-extended bits are cleared and each nibble
        // is 0 to 15; a nibble above 9 prints as two decimal digits, e.g. 0x0A as "10".
        int b0_h = extra[0] >> 4 & 0x0f;
        int b0_l = extra[0] & 0x0f;
        int b1_h = extra[1] >> 4 & 0x0f;
        int b1_l = extra[1] & 0x0f;
        return sb
                .append(b0_h == 0 ? "" : b0_h)// 首位为0，则版本只剩百位数
                .append(b0_h == 0 ? "" : ".")
                .append(b0_l)
                .append(".")
                .append(b1_h)
                .append(".")
                .append(b1_l)
                .toString();
    }

    /**
     * Subscribes to the config characteristic one second after the call, on the handler thread;
     * binConfigNotify then carries the sequence on.
     */
    private void openBinConfigNotify(BleDevice bleDevice) {
        // 延迟1s后打开config通知
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "openBinConfigNotify: " + bleDevice.getMac());
                // 监听config变化
                BleSession.getInstance().listenNotify(bleDevice, "f000ffc0-0451-4000-b000-000000000000", "f000ffc1-0451-4000-b000-000000000000", binConfigNotify);
            }
        }, 1000);
    }

    /**
     * One cache entry per model, overwritten on each save and read back by getFirewareInfo.
     */
    private void saveFirewareInfo(DeviceFirewareInfo deviceFirewareInfo) {
        KvStorage.putObject("KEY_LAST_FIREWARE_INFO_WITH_MODEL_" + deviceFirewareInfo.getModel(), deviceFirewareInfo);
    }

    /**
     * Caches each entry it reaches and stops at the first one for which createUpdateDeviceList
     * finds devices, so later entries are neither cached nor checked in that call.
     */
    private void handleFirewareResponse(GetDeviceNewFirewareResponse baseResponse) {
        List<DeviceFirewareInfo> deviceFirewareInfoList = baseResponse.getList();

        if (deviceFirewareInfoList != null && deviceFirewareInfoList.size() > 0) {

            for (DeviceFirewareInfo deviceFirewareInfo : deviceFirewareInfoList) {

                // 保存最新版本信息
                saveFirewareInfo(deviceFirewareInfo);

                // Model "0" and models for which DeviceInfo2.parseFlag returns true go through the
                // same createUpdateDeviceList; other models are only cached.
                if ("0".equals(deviceFirewareInfo.getModel())) {
                    // 一代设备
                    if (createUpdateDeviceList(deviceFirewareInfo)) {
                        Log.d(TAG, "parseFirewareInfoAndTriggerUpdate-->更新一代设备");
                        return;
                    } else {
                        Log.w(TAG, "parseFirewareInfoAndTriggerUpdate-->不需要更新一代设备");
                    }

                }

                if (DeviceInfo2.parseFlag(deviceFirewareInfo.getModel())) {
                    // 二代设备
                    if (createUpdateDeviceList(deviceFirewareInfo)) {
                        Log.d(TAG, "parseFirewareInfoAndTriggerUpdate-->更新二代设备");
                        return;
                    } else {
                        Log.w(TAG, "parseFirewareInfoAndTriggerUpdate-->不需要更新二代设备");
                    }

                }
            }
        }

    }

    /**
     * With a device given, continues only if its GATT services include the OTA service UUID, else
     * reports onError; with null, opens a new BleSession connection whose success leads to the
     * same openBinConfigNotify.
     */
    private void scanOrConnect(String macAddress, BleDevice bleDevice) {
        // Replaced even with null, so later writes use whatever this call was given.
        this.bleDevice = bleDevice;
        if (this.bleDevice != null) {
            // 已经连接上直接开启config通道
            Log.d(TAG, "scanOrConnect-->" + OtaManager.this.bleDevice.getMac());

            // 判断是否真的是ota设备
            List<BluetoothGattService> bluetoothGattServices = BleManager.getInstance().getBluetoothGattServices(bleDevice);

            if (bluetoothGattServices != null && bluetoothGattServices.size() > 0 && hasOtaService(bluetoothGattServices)) {
                Log.e(TAG, "scanOrConnect-->openBinConfigNotify");

                // 打开config通知，成功后打开文件通知
                openBinConfigNotify(this.bleDevice);
            } else {
                if (otaCallback != null) {
                    otaCallback.onError();
                }
            }


        } else {
            Log.d(TAG, "scanOrConnect-->connect ota service");
            // 重新连接
            connectOtaDevice(macAddress);

        }
    }


    /**
     * Downloads the image and accepts it only if its MD5 string equals the expected one, then
     * loads it, parses the header and sends it. The deviceVersion parameter here is the target
     * version from the server entry; it passes through writeBinConfig and startBinWrite into
     * BinWriteTask and is finally reported to the server.
     */
    private void downloadFirmware(String url, final String md5, final String deviceVersion) {
        Log.d(TAG, "downloadFirmware-->url:" + url + " md5:" + md5 + " version:" + deviceVersion);
        deviceManager.postFile(url, new FileCallback("11111") {

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                Log.d(TAG, "downloadFirmware-->downloadProgress: " + progress.toString());
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                Log.d(TAG, "downloadFirmware-->onStart: ");
            }

            @Override
            public void onSuccess(Response<File> response) {

                File file = response.body();

                String fileMd5 = FileUtils.fileMd5(file);

                Log.d(TAG, "downloadFirmware-->onSuccess:origin md5: " + md5 + " /file md5:" + fileMd5);
                // An empty result from FileUtils.fileMd5 counts as a mismatch and ends in
                // onDownloadFailed.
                if (!TextUtils.isEmpty(fileMd5) && fileMd5.equals(md5)) {
                    Log.d(TAG, "downloadFirmware-->onSuccess:文件下载成功");
                    firmwareFile = file;
                    firmwarePath = firmwareFile.getAbsolutePath();
                    // Built with fileAuthority and context, so setContext and setFileAuthority
                    // must be called before a download completes; loadBinFile reads through this
                    // Uri.
                    firmwareUri = FileUtils.getUri(context, fileAuthority, firmwareFile);
                    // 加载二进制文件，解析文件，写入设备
                    if (loadBinFile()) {
                        parseBinFileInfo();
                        // 写入头文件，准备完毕后在写入其他
                        writeBinConfig(deviceVersion);
                    } else {
                        Log.d(TAG, "downloadFirmware-->onSuccess: bin文件加载失败");
                        if (otaCallback != null) {
                            otaCallback.onDownloadFailed();
                        }
                    }

                } else {
                    Log.e(TAG, "downloadFirmware-->onSuccess:md5不相等");
                    if (otaCallback != null) {
                        otaCallback.onDownloadFailed();
                    }
                }

            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                Log.e(TAG, "downloadFirmware-->onError");
                if (otaCallback != null) {
                    otaCallback.onDownloadFailed();
                }
            }

        });
    }

    /**
     * 设置是否需要检测是否需要升级
     *
     * @param needCheckUpgrade
     */
    public static void setNeedCheckUpgrade(boolean needCheckUpgrade) {
        Log.d(TAG, "setNeedCheckUpgradeFlag: " + needCheckUpgrade);
        OtaManager.needCheckUpgrade = needCheckUpgrade;
    }

    /**
     * 解析版本信息
     *
     * @param value
     */
    private void parseVersionData(byte[] value) {
        // Logs version, length and rom fields of a config notification and returns nothing. It
        // needs at least four bytes; bytes 8 and 9 are used only when the value is exactly 10
        // bytes long, otherwise FFFF is logged. With byte 0 = 0x03 and byte 1 = 0x01 the version
        // logs as "0103", byte 1 first.
        Log.e(TAG, "parseVersionData-->value lenght:" + value.length);
        // 前两个字节为版本信息
        StringBuilder stringBuilder = new StringBuilder(value.length);
        stringBuilder.append(String.format("%02X", value[1])).append(String.format("%02X", value[0]));
        ByteUtils.decodeLength(value[1], value[0]);

        Log.e(TAG, "parseVersionData-->version:" + stringBuilder.toString());

        // 第3、4字节对应len
        long len = ByteUtils.decodeLength(value[3], value[2]);
        Log.e(TAG, "parseVersionData-->len: " + len);


        // 第9、10字节为rom版本
        StringBuilder romStringBuilder = new StringBuilder(value.length);
        if (value.length == 10) {
            romStringBuilder.append(String.format("%02X", value[9])).append(String.format("%02X", value[8]));
        } else {
            romStringBuilder.append("FF").append("FF");
        }

        Log.e(TAG, "parseVersionData-->rom: " + romStringBuilder.toString());
    }

    /**
     * 判断是否需要升级
     *
     * @param deviceFirewareInfo
     * @param currentVersion
     * @return
     */
    public static boolean isUpgradeRequired(DeviceFirewareInfo deviceFirewareInfo, String currentVersion) {
        // Without an entry or its min version no upgrade is forced; otherwise the result is the
        // comparator on currentVersion and the min version, the same call createUpdateDeviceList
        // makes against the latest version.
        if (deviceFirewareInfo == null || deviceFirewareInfo.getMin() == null) {
            return false;
        }


        return VersionComparator.isNewVersionLargerThan(currentVersion, deviceFirewareInfo.getMin().getVersion());
    }

    /**
     * 判断是否需要升级
     *
     * @param currentVersion
     * @param model
     * @return
     */
    public static boolean isVersionOlder(String currentVersion, String model) {
        // Empty version or model returns false before the cache lookup; a model with no cached
        // latest version passes null as the comparator's second argument.
        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(model)) {
            return false;
        }
        return VersionComparator.isNewVersionLargerThan(currentVersion, getLatestVersion(model));
    }

    /**
     * 判断是否包含ota服务
     *
     * @param bluetoothGattServices
     * @return
     */
    private boolean hasOtaService(List<BluetoothGattService> bluetoothGattServices) {
        // UUID.toString gives lowercase hex, matching this lowercase string; one service with that
        // UUID is enough.
        for (BluetoothGattService bluetoothGattService : bluetoothGattServices) {
            if ("f000ffc0-0451-4000-b000-000000000000".equals(bluetoothGattService.getUuid().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the battery from extra[2] as a signed byte, so 0x80 and up come out negative; a non-48
     * packet gives 0, which getDeviceInfo treats as low battery.
     */
    private int getDevicePower(GattPacket gattPacket) {
        Logger.debug(TAG, "getDevicePower, gattPacket: " + gattPacket.toString());
        if (48 != gattPacket.getAction()) {
            return 0;
        }
        byte[] extra = gattPacket.getExtra();
        int power = extra[2];
        return power;
    }

    /**
     * Whole-response cache written by fetchFirewareList; checkHasNewVersion uses it in preference
     * to a request.
     */
    public static GetDeviceNewFirewareResponse getCachedFirewareResponse() {
        return KvStorage.getObject("KEY_LAST_FIREWARE_INFO", GetDeviceNewFirewareResponse.class);
    }

    /**
     * Null when the model has no cached entry or the entry has no latest version.
     */
    public static String getLatestVersion(String model) {
        DeviceFirewareInfo deviceFirewareInfo = getFirewareInfo(model);
        if (deviceFirewareInfo != null && deviceFirewareInfo.getLatest() != null) {
            return deviceFirewareInfo.getLatest().getVersion();
        }
        return null;
    }

    /**
     * The key joins model and version with no separator: model "1" and version "2.0.1" give the
     * suffix "12.0.1"; isFirmwareIgnored reads the same key.
     */
    public static void setIgnoreFirmware(String latestVersion, String model) {
        KvStorage.putBoolean("KEY_IGNORE_FIREWARE_WITH_MODEL_" + model + latestVersion, true);
    }

    public static void setCanCheck(boolean canCheck) {
        Log.d(TAG, "setCanCheck: " + canCheck);
        OtaManager.canCheckUpgrade = canCheck;
    }

    /**
     * Returns true when at least one of the user's devices of this model compares below the latest
     * version and is not filtered out, and only then notifies the listener. A device that also
     * meets isUpgradeRequired is listed even if the latest version is ignored, and any such device
     * sets the allUpgrade flag.
     */
    private boolean createUpdateDeviceList(DeviceFirewareInfo deviceFirewareInfo) {
        boolean findDevice = false;
        String model = deviceFirewareInfo.getModel();
        VersionInfo latestVersionInfo = deviceFirewareInfo.getLatest();
        VersionInfo minVersionInfo = deviceFirewareInfo.getMin();


        // Both latest and min entries must exist; otherwise no device is considered.
        if (latestVersionInfo != null && minVersionInfo != null) {

            boolean ignoreFirmware = isFirmwareIgnored(latestVersionInfo.getVersion(), model);
            Log.d("OTA", "createUpdateDeviceList-->latest version:" + latestVersionInfo.getVersion() + " model:" + model + " ignore?" + ignoreFirmware);

            // 有可用固件
            List<DeviceInfo2> deviceInfo2s = DeviceManager.getInstance().getMyDevices();
            if (deviceInfo2s != null && deviceInfo2s.size() > 0) {
                // 开始为每个设备添加固件更新信息
                ArrayList<String> updateDeviceIdArr = new ArrayList<>();

                boolean addDeviceInfo = false;

                for (DeviceInfo2 deviceInfo2 : deviceInfo2s) {
                    // 同代设备
                    if (model.equals(deviceInfo2.getDeviceModelOrZero())) {

                        // 是否需要更新，若需要更新，则加入升级设备列表，并标记为强制升级，否则，判断是否设置为忽略，若没有忽略，则追加到可选升级设备列表
                        boolean lessThanLatest = VersionComparator.isNewVersionLargerThan(deviceInfo2.getFirmwareVersion(), latestVersionInfo.getVersion());

                        if (lessThanLatest) {
                            // 小于最新版本

                            boolean upgradeRequired = isUpgradeRequired(deviceFirewareInfo, deviceInfo2.getFirmwareVersion());

                            // Example with min 1.0.3 and latest 1.0.5: a device comparing below
                            // both is forced; one comparing below the latest only is listed unless
                            // that latest version was marked ignored.
                            if (upgradeRequired) {
                                addDeviceInfo = true;
                                updateDeviceIdArr.add(deviceInfo2.getDeviceId());
                            } else {
                                // 如果未忽略该版本更新，并且设备版本小于最新版本，则加入更新列表
                                if (!ignoreFirmware) {
                                    updateDeviceIdArr.add(deviceInfo2.getDeviceId());
                                }
                            }
                        }
                    }
                }

                // The list can be non-empty with no listener set; true is still returned, which
                // stops handleFirewareResponse.
                if (updateDeviceIdArr.size() > 0) {
                    findDevice = true;
                    if (updateListener != null) {
                        updateListener.onUpdateFound(updateDeviceIdArr, deviceFirewareInfo, addDeviceInfo, model);
                    }
                }

            }
        }
        return findDevice;
    }

    public static DeviceFirewareInfo getFirewareInfo(String model) {
        return KvStorage.getObject("KEY_LAST_FIREWARE_INFO_WITH_MODEL_" + model, DeviceFirewareInfo.class);
    }


    /**
     * Removes the whole-response cache and the per-model entries for models "0" and "1" only;
     * ignore flags and other models stay.
     */
    public static void clearFirewareCache() {
        KvStorage.remove("KEY_LAST_FIREWARE_INFO");
        KvStorage.remove("KEY_LAST_FIREWARE_INFO_WITH_MODEL_0");
        KvStorage.remove("KEY_LAST_FIREWARE_INFO_WITH_MODEL_1");
    }

    /**
     * 将版本信息转换为数字便于比较，转换的规则是去掉串上的.，例如1.0.2=>102
     *
     * @param version
     * @return
     */
    @Deprecated
    public static int parseVersionNumber(String version) {
        // Joins the dot-separated parts: "1.0.2" gives 102 and "1.10.2" gives 1102. A string of
        // only dots splits to no parts and reaches the fallback below, giving 0; a non-digit part
        // throws NumberFormatException.
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        String[] snV = version.split("\\.");
        if (snV != null) {
            StringBuilder sb = new StringBuilder();
            for (String s : snV) {
                sb.append(s);
            }
            // 拼接结果为空时补0
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append("0");
            }
            return Integer.parseInt(sb.toString());

        }
        return 0;
    }

    private static boolean isFirmwareIgnored(String version, String model) {
        return KvStorage.getBoolean("KEY_IGNORE_FIREWARE_WITH_MODEL_" + model + version, false);
    }

    /**
     * writingBin is set and any earlier task cancelled; with the single-thread executor the new
     * task runs once the old one has returned. The interval is taken from binPacketInterval at
     * this moment.
     */
    private void startBinWrite(String deviceVersion) {
        writingBin = true;
        // 取消之前的写入任务
        if (writeTask != null) {
            try {
                writeTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        writeTask = new BinWriteTask(binPacketInterval, deviceVersion);
        writeTask.executeOnExecutor(executor, firmwareUri);
    }

    /**
     * Reports the version for the given MAC; on success calls onVersionConfirmed with
     * currentVersion as old and the reported version as target, on failure onError.
     */
    private void reportUpgradeResult(String macAddress, final String deviceVersion) {
        deviceManager.reportVersion(macAddress, deviceVersion, new ResultCallback<BaseResponse>() {
            @Override
            public void onFail(int code, String msg) {
                if (otaCallback != null) {
                    otaCallback.onError();
                }
            }

            @Override
            public void onSuccess(BaseResponse data) {
                if (otaCallback != null) {
                    otaCallback.onVersionConfirmed(currentVersion, deviceVersion);
                }

            }
        });
    }

    /**
     * Sends the 16-byte header from fileBuffer to the config characteristic and starts streaming
     * blocks one second after that write succeeds; a failed header write reports onError and no
     * block is sent.
     */
    private void writeBinConfig(String deviceVersion) {
        // 写入文件头16字节
        byte[] data = new byte[16];
        System.arraycopy(fileBuffer, 0, data, 0, 16);
        Log.d(TAG, "writeBinConfig-->data: " + BleUtils.bytesToHex(data));

        BleSession.getInstance().write(bleDevice, "f000ffc0-0451-4000-b000-000000000000", "f000ffc1-0451-4000-b000-000000000000", data, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "writeBinConfig-->onWriteSuccess: ");
                // 写入配置成功，并等待1000ms后开始写入文件
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startBinWrite(deviceVersion);
                    }
                }, 1000);
            }

            @Override
            public void onWriteFailure(BleException e) {

                Log.d(TAG, "writeBinConfig-->onWriteFailure: ");
                if (otaCallback != null) {
                    otaCallback.onError();
                }
            }

            @Override
            public void onResponse(GattPacket gattPacket) {
            }
        });
    }

    /**
     * 连接ota设备
     *
     * @param macAddress
     */
    private void connectOtaDevice(String macAddress) {
        // Connects through BleSession to the MAC formatted by DeviceBleUtil.formatMac, with
        // deviceConnectListener, whose success opens the config notification after one second.
        BleSession.getInstance().connectAddress(DeviceBleUtil.formatMac(macAddress), deviceConnectListener);
    }

    /**
     * Looks up the cached entry keyed by deviceVersion and downloads its latest file; with no
     * cached entry the download fails at once, so the firmware list must already be cached.
     */
    private void downloadLatestFirmware() {
        DeviceFirewareInfo deviceFirewareInfo = getFirewareInfo(deviceVersion);
        if (deviceFirewareInfo != null && deviceFirewareInfo.getLatest() != null) {
            downloadFirmware(deviceFirewareInfo.getLatest().getFile(),
                    deviceFirewareInfo.getLatest().getMd5(),
                    deviceFirewareInfo.getLatest().getVersion());
        } else {
            if (otaCallback != null) {
                otaCallback.onDownloadFailed();
            }
        }
    }

    /**
     * Sends an action-48 query over the DeviceConnector link; the reply gives battery and version
     * and decides the path. Not older than the cached latest for the model: report it and stop.
     * Older with battery of 40 or less: ask through onNeedConfirm. Otherwise, one second later,
     * pick the packet interval and OTA route by version.
     */
    private void getDeviceInfo() {
        GattPacket gattPacket = new GattPacket.PacketBuilder()
                .setAction((byte) 48)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(null)
                .build();
        DeviceConnector.getInstance().sendPacket(gattPacket, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "getDeviceInfo-->onWriteSuccess: ");

            }

            @Override
            public void onWriteFailure(BleException e) {
                Log.d(TAG, "getDeviceInfo-->onWriteFailure:" + e.getDescription());
                // 升级失败，停止连接设备
                DeviceConnector.getInstance().destroy();
                if (otaCallback != null) {
                    otaCallback.onConnectFail();
                }

            }

            @Override
            public void onResponse(GattPacket gattPacket) {
                Log.d(TAG, "getDeviceInfo-->onResponse: " + gattPacket.toString());
                final int power = getDevicePower(gattPacket);
                // A null version from a non-48 reply makes isVersionOlder return false, so null is
                // reported as the version.
                currentVersion = parseDeviceVersion(gattPacket);
                // 获取设备版本号，判断是否需要升级，如需升级，开始启动升级
                boolean needUpgrade = isVersionOlder(currentVersion, deviceVersion);
                Log.d(TAG, "getDeviceInfo-->onResponse:power:" + power + " /deviceVersion:" + currentVersion);
                // 版本不低于服务器，通知服务器
                if (!needUpgrade) {
                    reportUpgradeResult(deviceMac, currentVersion);

                } else {
                    // 版本小于服务器，如果电量不足，提示用户
                    if (power <= 40) {
                        if (otaCallback != null) {
                            otaCallback.onNeedConfirm();
                        }
                    } else {
                        // Local 30 ms value for the branches below that also stop the heartbeat;
                        // the field keeps its old value until the delayed runnable assigns it.
                        final int binPacketInterval = 30;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 版本不高于1.0.3时，断开连接后重新连接ota
                                if (VersionComparator.isNewVersionLargerThan(currentVersion, "1.0.3") || VersionComparator.isSameVersion(currentVersion, "1.0.3")) {
                                    // First route: versions for which the comparator against
                                    // "1.0.3" is true, or equal to it, use 30 ms, drop the
                                    // DeviceConnector link and, 4 seconds later, connect afresh to
                                    // the OTA service through scanOrConnect with null.
                                    OtaManager.this.binPacketInterval = 30;
                                    // 断开连接，4秒后连接ota
                                    DeviceConnector.getInstance().destroy();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            scanOrConnect(deviceMac, null);
                                        }
                                    }, 4000);
                                } else {
                                    // Second route: the link is kept; versions matching the 1.0.5
                                    // check get 60 ms with the heartbeat left running, all others
                                    // 30 ms with the heartbeat stopped.
                                    if (VersionComparator.isNewVersionLargerThan("1.0.3", currentVersion)) {
                                        // 1.0.5及以下使用60ms间隔，否则停止心跳
                                        if (VersionComparator.isNewVersionLargerThan(currentVersion, "1.0.5") || VersionComparator.isSameVersion(currentVersion, "1.0.5")) {
                                            OtaManager.this.binPacketInterval = 60;
                                        } else {
                                            OtaManager.this.binPacketInterval = binPacketInterval;
                                            // 停止心跳
                                            HeartbeatManager.getInstance().stopHeartbeat(deviceMac);
                                        }
                                    } else {
                                        OtaManager.this.binPacketInterval = binPacketInterval;
                                        // 停止心跳
                                        HeartbeatManager.getInstance().stopHeartbeat(deviceMac);
                                    }
                                    // The live DeviceConnector device is handed over, so OTA
                                    // writes reuse that connection once its OTA service is found.
                                    scanOrConnect(deviceMac, DeviceConnector.getInstance().getConnectedDevice());
                                }

                            }
                        }, 1000);

                    }
                }
            }
        });
    }

    /**
     * Copies the image from firmwareUri into fileBuffer with one read call of up to 262144 bytes;
     * an exception, including a null stream, returns false.
     */
    private boolean loadBinFile() {

        // 加载文件
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(firmwareUri);
            inputStream.read(fileBuffer, 0, fileBuffer.length);
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        Log.d(TAG, "loadBinFile-->mFileBuffer.length:" + fileBuffer.length);
        Log.d(TAG, "loadBinFile-->data: " + BleUtils.bytesToHex(fileBuffer));
        return true;

    }

    /**
     * Fills binHeader through ByteUtils.decodeLength: version from bytes 4-5, length from 6-7, rom
     * version from 14-15, and uid from bytes 8 to 11. Beyond logging, only length is used later,
     * for blockCount in BinWriteTask.
     */
    private void parseBinFileInfo() {
        binHeader.version = ByteUtils.decodeLength(fileBuffer[5], fileBuffer[4]);
        binHeader.length = ByteUtils.decodeLength(fileBuffer[7], fileBuffer[6]); // rom 长度

        binHeader.romVersion = ByteUtils.decodeLength(fileBuffer[15], fileBuffer[14]);
        byte[] bytes = new byte[16];
        System.arraycopy(fileBuffer, 0, bytes, 0, 16);
        Log.e(TAG, "parseBinFileInfo-->first16byte:" + BleUtils.bytesToHex(bytes));
        System.arraycopy(fileBuffer, 8, binHeader.uid, 0, 4);

        Log.e(TAG, "parseBinFileInfo-->result:" + binHeader.toString());

    }

    private void disconnectDevice() {
        bleDevice = null;
        BleSession.getInstance().disconnect();
    }

    /**
     * Both setters return this for chaining; downloadFirmware and loadBinFile need the context and
     * authority they set.
     */
    public OtaManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public OtaManager setFileAuthority(String authority) {
        fileAuthority = authority;
        return this;
    }

    /**
     * Requests the list with an empty argument, caches the whole response and each entry only when
     * the list is non-empty, then forwards the response to resultCallback either way; failures
     * pass through unchanged.
     */
    public void fetchFirewareList(final ResultCallback<GetDeviceNewFirewareResponse> resultCallback) {
        // 获取最新固件
        deviceManager.requestDeviceModels("", new ResultCallback<GetDeviceNewFirewareResponse>(GetDeviceNewFirewareResponse.class) {
            protected void handleResponse(GetDeviceNewFirewareResponse baseResponse) {
                // 保存返回结果
                if (baseResponse.getList() != null && baseResponse.getList().size() > 0) {
                    KvStorage.putObject("KEY_LAST_FIREWARE_INFO", baseResponse);
                    for (DeviceFirewareInfo deviceFirewareInfo : baseResponse.getList()) {
                        saveFirewareInfo(deviceFirewareInfo);
                    }
                }

                if (resultCallback != null) {
                    resultCallback.onSuccess(baseResponse);
                }

            }

            @Override
            public void onFail(int code, String msg) {

                if (resultCallback != null) {
                    resultCallback.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(GetDeviceNewFirewareResponse data) {

                handleResponse(data);

            }
        });
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setOtaCallback(OtaCallback otaCallback) {
        this.otaCallback = otaCallback;
    }

    /**
     * 开始升级
     *
     * @param macAddress    升级设备mac
     * @param deviceVersion 设备型号
     */
    public void startUpgrade(String macAddress, String deviceVersion) {
        // Marks OTA in progress and disconnects all BLE devices before connecting; release must
        // follow to clear the flag. The operate timeout is 10 seconds and the connect timeout one
        // hour.
        BleConnectManager.getInstance().setOtaUpgrading(true);
        BleConnectManager.getInstance().removeAllDevices();
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().setOperateTimeout(10000);
        BleManager.getInstance().setConnectOverTime(3600000L);

        this.deviceMac = macAddress;
        this.deviceVersion = deviceVersion;
        final DeviceConfig deviceConfig = new DeviceConfig();
        deviceConfig.setAddress(deviceMac);
        deviceConfig.setName(UserManager.getInstance().getUserId());
        // 重连一次
        deviceConfig.setRetryCount(1);

        // Added before the delayed connect so the first connection events reach it; release
        // removes it.
        DeviceConnector.getInstance().addListener(connectListener);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceConnector.getInstance().connect(deviceConfig);
            }
        }, 500);
    }

    /**
     * 设置是否可以进行下一步写操作
     *
     * @param canGo 是否可以继续
     */
    public void setWriteEnabled(boolean canGo) {
        // With false, canContinue turns false and writeFailed true, so the loop exits and
        // onPostExecute reports onError; with true both are set back. No task or a cancelled task:
        // no effect.
        if (writeTask != null && !writeTask.isCancelled()) {
            writeTask.canContinue = canGo;
            writeTask.writeFailed = !canGo;
        }

    }

    /**
     * Runs only while both static gates are set and the main provider does not report the home
     * screen visible; a missing provider counts as not visible. Uses the cached list when it has
     * entries, else fetches one; a fetch failure is ignored and needCheckUpgrade stays cleared.
     */
    public void checkHasNewVersion() {
        IMainProvider mainProvider = (IMainProvider) ComponentRouter.getInstance().getService("/main/provider");
        Log.d("OTA", "checkHasNewVersion2-->needCheckUpgradeFlag: " + needCheckUpgrade + " /canCheck:" + canCheckUpgrade + " appNeedUpgrade:" + (mainProvider != null && mainProvider.isHomeVisible()));
        if (needCheckUpgrade && canCheckUpgrade && (mainProvider == null || !mainProvider.isHomeVisible())) {
            Log.d(TAG, "checkHasNewVersion2-->start check");
            // Cleared before the possible request, so repeated calls do not start parallel checks.
            setNeedCheckUpgrade(false);
            GetDeviceNewFirewareResponse deviceNewFirewareResponse = OtaManager.getCachedFirewareResponse();
            if (deviceNewFirewareResponse != null && deviceNewFirewareResponse.getList() != null && deviceNewFirewareResponse.getList().size() > 0) {
                Log.d(TAG, "checkHasNewVersion2-->使用缓存的固件信息");
                handleFirewareResponse(deviceNewFirewareResponse);
            } else {
                Log.d(TAG, "checkHasNewVersion2-->请求服务器固件信息");
                // 请求服务器固件信息
                fetchFirewareList(new ResultCallback<GetDeviceNewFirewareResponse>() {
                    @Override
                    public void onFail(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(GetDeviceNewFirewareResponse data) {
                        handleFirewareResponse(data);
                    }
                });
            }
        }

    }

    /**
     * Stops the loop through writingBin and cancel(true); per AsyncTask a cancelled task gets
     * onCancelled instead of onPostExecute, so neither onFinished nor onError is sent.
     */
    public void cancelUpgrade() {
        writingBin = false;
        if (writeTask != null && !writeTask.isCancelled()) {
            writeTask.cancel(true);
        }
    }

    /**
     * Drops pending handler posts, including finishRunnable and delayed connects, tears down both
     * connections and the task, and clears the OTA flag set in startUpgrade. With writeTask null
     * the exception is caught after the disconnects, and the flag is still cleared.
     */
    public void release() {
        deviceMac = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        try {
            DeviceConnector.getInstance().removeListener(connectListener);
            DeviceConnector.getInstance().destroy();
            BleSession.getInstance().disconnect();
            writeTask.cancel(true);
            writeTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        BleConnectManager.getInstance().setOtaUpgrading(false);
    }

    /**
     * Created on first getInstance through class initialization.
     */
    private static class InstanceHolder {
        private static OtaManager INSTANCE = new OtaManager();
    }

    public interface OtaCallback {
        void onStartConnect();

        void onProgress(int progress);

        void onVersionConfirmed(String oldVersion, String targetVersion);

        void onFileReady();

        void onConnectFail();

        void onDisconnected();

        void onAuthError();

        void onNeedConfirm();

        void onDownloadFailed();

        void onPreparing();

        void onFinished();

        void onError();

    }

    /**
     * updateDeviceIds holds device IDs; allUpgrade is true when at least one listed device met
     * isUpgradeRequired.
     */
    public interface UpdateListener {
        void onUpdateFound(ArrayList<String> updateDeviceIds, DeviceFirewareInfo deviceFirewareInfo, boolean allUpgrade, String model);
    }

    /**
     * Streams 18-byte packets: a 2-byte index and 16 bytes of fileBuffer from index times 16.
     * After each write request the loop waits on canGo, which is cleared before the write so a
     * fast callback's release is not overwritten; write success advances the index and a device
     * notification can replace it.
     */
    private class BinWriteTask extends AsyncTask<Uri, Integer, Boolean> {
        private boolean canContinue = true;
        /**
         * canGo, blockIndex, writeFailed and cancelled are written from BLE callbacks and the
         * handler while doInBackground reads them.
         */
        private volatile boolean canGo = true;
        private volatile long blockIndex = 0;
        private byte[] dataBlock;
        /**
         * Set in onPreExecute as the header length divided by 4: a length of 8192 gives 2048
         * blocks, 32768 bytes of image.
         */
        private long blockCount = 0;
        private volatile boolean writeFailed = false;
        private long lastProgressTime = 0;
        private int packetInterval = 60;
        private volatile boolean cancelled = false;
        /**
         * Receives the target version passed by startBinWrite; onPostExecute reports it as the new
         * version.
         */
        private String macAddress;

        public BinWriteTask(int packetInterval, String macAddress) {

            this.packetInterval = packetInterval;
            this.macAddress = macAddress;
        }

        @Override
        protected Boolean doInBackground(Uri... uris) {
            Log.d(TAG, "doInBackground: isWrittingBin:" + writingBin
                    + " currentBlockIndex < blockCount:" + (blockIndex < blockCount)
                    + " !writeFail:" + !writeFailed
                    + " canGo:" + canGo
                    + " binPacketInterval:" + packetInterval);

            // Ends when cancelUpgrade clears writingBin, setWriteEnabled(false) marks failure,
            // finishRunnable sets cancelled, or the task is cancelled; the result is canContinue.
            while (writingBin && !writeFailed && !cancelled && !isCancelled()) {
                // Waits by looping without sleep until a write callback, notification or
                // finishRunnable sets canGo.
                if (!canGo) {
                    continue;
                }

                // 每500ms更新一次进度
                if (System.currentTimeMillis() - lastProgressTime > 500) {

                    // Example: block 512 of 2048 gives 25.
                    int progress = (int) ((float) blockIndex / (float) blockCount * 100);
                    publishProgress(progress);
                    lastProgressTime = System.currentTimeMillis();
                }

                // 包间隔延迟
                try {
                    // cancel(true) interrupts this sleep; the exception is caught and the loop
                    // condition then sees isCancelled.
                    Thread.sleep(packetInterval);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // 写入二进制文件
                dataBlock = new byte[18];

                // 包序号(2个字节)
                int start = 0;
                // Byte 0 gets ByteUtils.lowByte and byte 1 highByte of blockIndex; binFileNotify
                // decodes a requested index from bytes 1 and 0 in that order.
                dataBlock[start++] = ByteUtils.lowByte(blockIndex);
                dataBlock[start++] = ByteUtils.highByte(blockIndex);
                int fullLength = 16;
                int startByteIndex;
                try {
                    // Example: block 5 copies fileBuffer bytes 80 to 95. An index past the buffer
                    // end throws and the task returns false, which onPostExecute reports as
                    // onError.
                    startByteIndex = (int) (blockIndex * fullLength);
                    System.arraycopy(fileBuffer, startByteIndex, dataBlock, start, fullLength);
                } catch (Exception e) {
                    canContinue = false;
                    e.printStackTrace();
                    return false;
                }

                Log.d(TAG, "doInBackground-->currentBlockIndex:" + blockIndex
                        + " /startByteIndex:" + startByteIndex + " /dataBlock:" + BleUtils.bytesToHex(dataBlock));

                // 等待写入回调后再继续
                setCanGo(false);
                // 写入数据块
                BleSession.getInstance().write(bleDevice,
                        "f000ffc0-0451-4000-b000-000000000000",
                        "f000ffc2-0451-4000-b000-000000000000",
                        dataBlock, blockWriteListener);
            }
            return canContinue;
        }

        /**
         * Synchronized like setCanGo; called by device notifications and on write failure.
         */
        public synchronized void setBlockIndex(long blockIndex) {
            Log.e(TAG, "resetIndex: " + blockIndex);
            this.blockIndex = blockIndex;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // true: onFinished, close the BLE session and report deviceMac with the target
            // version; false: onError.
            super.onPostExecute(result);
            Log.d(TAG, "onPostExecute: " + result);
            if (result) {
                if (otaCallback != null) {
                    otaCallback.onFinished();
                }
                // 成功，断开连接并上报版本
                BleSession.getInstance().disconnect();
                reportUpgradeResult(deviceMac, macAddress);
            } else {
                if (otaCallback != null) {
                    otaCallback.onError();
                }
            }
        }

        public synchronized void setCanGo(boolean canGo) {
            this.canGo = canGo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the thread that called executeOnExecutor, before doInBackground, so each
            // task starts at block 0 with clear failure flags.
            canContinue = true;
            writeFailed = false;

            blockIndex = 0;
            cancelled = false;
            writeFailed = false;

            blockCount = (short) (binHeader.length / 4);
            Log.e(TAG, "onPreExecute-->blockCount: " + blockCount);
            if (otaCallback != null) {
                otaCallback.onPreparing();
            }
        }

        /**
         * Success moves to the next block; after the last one it posts finishRunnable instead of
         * releasing canGo, so nothing more is sent unless the device asks for a block. Failure
         * keeps the index and releases canGo, resending the same block.
         */
        private BleSession.WriteCallback blockWriteListener = new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(TAG, "doInBackground-->onWriteSuccess: ");
                blockIndex++;
                writeFailed = false;
                // writeFailed was just cleared, so only the index decides here.
                if (blockIndex >= blockCount && !writeFailed) {// 所有数据包发送完毕，开始三秒倒计时，然后升级完成
                    Log.w(TAG, "onWriteSuccess: 数据包发送完毕，三秒后升级完成。");
                    handler.postDelayed(finishRunnable, 3000);

                } else {
                    setCanGo(true);
                }
            }

            @Override
            public void onWriteFailure(BleException e) {
                Log.d(TAG, "doInBackground-->onWriteFailure: ");
                setCanGo(false);
                setBlockIndex(blockIndex);
                setCanGo(true);
            }

            @Override
            public void onResponse(GattPacket gattPacket) {
                Log.d(TAG, "doInBackground-->onResponse: ");
            }
        };

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Integer currentProgress = values[0];
            // 100 is shown as 99; completion is reported through onFinished instead.
            if (currentProgress == 100) {
                currentProgress = 99;
            }
            Log.d(TAG, "onProgressUpdate: " + currentProgress);
            if (otaCallback != null) {
                otaCallback.onProgress(currentProgress);
            }
        }
    }
}
