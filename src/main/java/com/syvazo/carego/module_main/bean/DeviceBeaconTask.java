/*
 * Runs one alarm (SOS or follow-me) as a background task that keeps reporting a device's position
 * until it is stopped. The constructor starts location and registers the task as a location
 * callback. run() then polls every 2 seconds until a location exists, onUpdata has fired, or the
 * task is finished. After that it uploads once with START and repeats ING uploads every 30 s for
 * SOS or 60 s otherwise. finish() stops the loop and, if START was sent, uploads END from the
 * calling thread. Each upload copies the target position and the running minor value onto the
 * shared device object, sends a push on START and END, posts a status event and may send the
 * position to the server, while the volatile flags carry state between the worker thread and the
 * threads calling finish, cancel or onUpdata.
 */
package com.syvazo.carego.module_main.bean;

import android.content.Context;

import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_base.utils.LogUtils;
import com.syvazo.carego.module_main.FlagAliases;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.map.MapController;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.map.bean.ILocationUpdataCallBack;
import com.syvazo.carego.module_main.model.dashboard.DeviceFMEvent;
import com.syvazo.carego.module_main.model.dashboard.DeviceRepository;
import com.syvazo.carego.module_main.model.dashboard.DeviceStatusChangeEvent;
import com.syvazo.carego.module_main.service.DevicePushInfo;
import com.syvazo.carego.module_main.service.PushUploader;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.carego.module_main.utils.NotificationHelper;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;

/**
 * @Description: 报警设备的位置上传任务
 */
public class DeviceBeaconTask extends AbsBaseTask implements ILocationUpdataCallBack {

    /**
     * Values of type: upload and run only compare type against SOS, so any other type, not just
     * FM, takes the follow-me branches.
     */
    public static final String SOS = "sos";
    public static final String FM = "fm";

    /**
     * Status codes passed to upload. START and END also change minor and send a push; ING only
     * re-uploads the position.
     */
    public static final int START = 1;
    public static final int ING = 2;
    public static final int END = 3;

    protected String TAG = "DeviceBeaconTask";

    /**
     * Set only after the START upload returns, and finish() uploads END only when it is true, so a
     * task finished while still waiting for a location sends no END.
     */
    private volatile boolean isStart = false;//是否开始报警
    /**
     * Raised by finish() or cancel(). run() checks it in both loops and again after each sleep, so
     * an interrupt alone never ends the task.
     */
    private volatile boolean isFinish = false;//是否结束任务
    /**
     * Set by onUpdata. It lets the wait loop in run() go on even while
     * mapManager.getCurrentLocation() is still null.
     */
    private volatile boolean isUpdataGps = false;
    /**
     * Running alarm value. START and END rewrite it through DeviceInfo2.withSos/withFm, and each
     * upload copies it onto the device and into the pushes and server requests.
     */
    private int minor;//报警类型标识
    public MapController mapManager;
    private PushUploader serviceRepository;
    /**
     * Compared with "0" in upload to choose the upload rule, and passed to DeviceInfo2 to choose
     * the push texts.
     */
    private String deviceModel = "0";

    public DeviceRepository deviceRepository;
    /**
     * Shared by every uploadAlertPosition request. It only logs, so a failed position upload is
     * not retried.
     */
    private ResultCallback<BaseResponse> myRequestCallback;
    private String messageId;

    public DeviceBeaconTask(Context mContext, String messageId, String taskId, String type, String deviceId,
                            String deviceModel, int minor,
                            MapController mapManager) {
        super(taskId, deviceId);
        this.taskId = taskId;
        this.type = type;
        this.mapManager = mapManager;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.minor = minor;
        this.deviceRepository = new DeviceRepository();
        this.messageId = messageId;
        // Location is started and this task registered before run() begins, so onUpdata can
        // already have set isUpdataGps by the time the wait loop starts.
        mapManager.startMyLocation();
        mapManager.addLocationUpdataCallBack(this);
        myRequestCallback = new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                Logger.i(TAG, "upload finish");
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.i(TAG, "upload fail:" + code + ",message:" + msg);
            }
        };
        this.mContext = mContext;
        serviceRepository = new PushUploader();
    }

    /**
     * 上传设备信息
     */
    private void upload(int status) {
        // The device object and target position are read fresh on each call, so an upload carries
        // whatever position MapUtils holds at that moment, not the location the wait loop in run()
        // checked.
        DeviceInfo2 device = DeviceManager.getInstance().getDeviceById(deviceId);
        Gps currentPosition = MapUtils.getInstance().getTargetLocation();
        // Logging sits in its own try so a failure while printing the three positions does not
        // skip the upload below.
        try {
            LogUtils.log("DeviceBeaconTask-->upload:MapsUtil.getInstance().getCurrentSourcePosition():" + (currentPosition == null ? "null" : currentPosition.toString()));
            LogUtils.log("DeviceBeaconTask-->upload:MapsUtil.getInstance().getCurrentPosition():" + (MapUtils.getInstance().getLocation() == null ? "null" : MapUtils.getInstance().getLocation().toString()));
            LogUtils.log("DeviceBeaconTask-->upload:mapManager.getCurrentLocation():" + (mapManager.getCurrentLocation() == null ? "null" : mapManager.getCurrentLocation().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If device or currentPosition is null, the first dereference throws and the catch at the
        // end swallows it. Nothing is then updated, pushed or uploaded for this status.
        try {
            //如果是高德地图，需要将高德的经纬度上传
            if (1 == FlagAliases.PRIMARY_FLAG) {
                Logger.i(TAG, "Is Gaode Map, need upload gaode longitude and latitude.");
                Gps currentSourcePosition = MapUtils.gcj02ToWgs84(currentPosition.getLongitude(), currentPosition.getLatitude());
                device.setLongitude(currentSourcePosition.getLongitude());
                device.setLatitude(currentSourcePosition.getLatitude());
                device.setSpeed(currentPosition.getLatitude());
                device.setRadius(currentPosition.getLongitude());
            } else {
                Logger.i(TAG, "Is not Gaode Map, only upload longitude and latitude.");
                device.setLongitude(currentPosition.getLongitude());
                device.setLatitude(currentPosition.getLatitude());
            }
            LogUtils.log("DeviceBeaconTask-->upload:status:" + status + "/gps:" + currentPosition.toString());
            device.setNickname(messageId);
            //1.报警开始
            if (status == START) {
                // minor is switched before the push is built, so the push's priority and cmd
                // already carry the new alarm value.
                if (type.equals(SOS)) {
                    minor = DeviceInfo2.withSos(minor, true);
                    sendSOSOpenNotification(currentPosition);
                } else {
                    minor = DeviceInfo2.withFm(minor, true);
                    sendFMOpenNotification(currentPosition);
                }
            }
            //2.报警结束
            if (status == END) {
                if (type.equals(SOS)) {
                    minor = DeviceInfo2.withSos(minor, false);
                    sendSOSCloseNotification(currentPosition);
                } else {
                    minor = DeviceInfo2.withFm(minor, false);
                    // For an FM end, the push variant is chosen by
                    // DeviceInfo2.isEnabledFlag(deviceModel).
                    if (DeviceInfo2.isEnabledFlag(deviceModel)) {
                        sendFMCloseNotificationRealTimeTrace(currentPosition);
                    } else {
                        sendFMCloseNotification(currentPosition);
                    }
                    // Only the FM end path posts a DeviceFMEvent, carrying the device uuid and the
                    // minor value just switched off.
                    EventBusUtils.post(new DeviceFMEvent(device.getUuid(), minor));
                }
            }
            //刷新界面栏和地图上的设备
            device.setMinor(minor);
            Logger.i("DeviceWorkQueue", "通知界面更新");
            // Runs for every status, ING included, so listeners refresh after each periodic
            // upload. The device object above was changed in place.
            org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceStatusChangeEvent());

            // Example: deviceModel "0" always uploads. Any other model uploads only when
            // DeviceInfo2.parseFlag(deviceModel) is true and either the region is primary or the
            // type is SOS; otherwise only the pushes above are sent.
            if ("0".equals(deviceModel)) {//原始机型
                deviceRepository.uploadAlertPosition(deviceId, currentPosition, minor, messageId, status, myRequestCallback);
            } else {//二代设备
                if (RegionUtils.isPrimaryRegion() && DeviceInfo2.parseFlag(deviceModel)) {
                    deviceRepository.uploadAlertPosition(deviceId, currentPosition, minor, messageId, status, myRequestCallback);
                } else if (RegionUtils.isNotPrimaryRegion() && DeviceInfo2.parseFlag(deviceModel) && type.equals(SOS)) {
                    deviceRepository.uploadAlertPosition(deviceId, currentPosition, minor, messageId, status, myRequestCallback);
                } else {
                    Logger.w(TAG, "upload: 二代设备FM模式只发推送，不上传位置。");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送关闭fm提醒
     */
    private void sendFMCloseNotification(Gps currentPosition) {
        // The title text has "#username" replaced by the user's display name, and the message id
        // is sent as the push's device id.
        LogUtils.log(TAG + " sendFMCloseNotification:" + deviceId + " gps:" + currentPosition.toString());
        DevicePushInfo info = DevicePushInfo.builder()
                .setType(Translator.translate(mContext.getString(DeviceInfo2.isEnabledFlag(deviceModel) ? R.string.notification_title : R.string.main_follow_me)))
                .setTitle(Translator.translate(mContext.getString(DeviceInfo2.isEnabledFlag(deviceModel) ? R.string.main_protector_fm_des_model_2_off : R.string.main_protector_fm_close)).replace("#username", UserManager.getInstance().getDisplayName()))
                .setEventId(UserManager.getInstance().getRefreshToken())
                .setUsername("Twist_Off")
                .setBattery(1)
                .setMinor(1)
                .setDescription(deviceId)
                .setLocation(currentPosition)
                .setDeviceId(messageId)
                .setPriority(minor)
                .setMode(3)
                .setPushSound("alert")
                .setCmd(DeviceInfo2.getPowerLevel(minor))
                .setAvatar(UserManager.getInstance().getDisplayName())
                .setDeviceModel(deviceModel)
                .build();
        // The push result is only logged; nothing retries a failed push.
        serviceRepository.uploadPushInfo(info, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                Logger.i(TAG, "send success");
                LogUtils.log("DeviceBeaconTask-->sendFMCloseNotification:success");
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.i(TAG, "code:" + code + " message:" + msg);
                LogUtils.log("DeviceBeaconTask-->sendFMCloseNotification:fail " + msg);
            }
        });
    }


    /**
     * Same push as sendFMCloseNotification, but with type and title fixed to the model-specific
     * strings. upload calls it when DeviceInfo2.isEnabledFlag(deviceModel) is true.
     */
    private void sendFMCloseNotificationRealTimeTrace(Gps currentPosition) {
        LogUtils.log(TAG + " sendFMCloseNotificationRealTimeTrace:" + deviceId);
        DevicePushInfo info = DevicePushInfo.builder()
                .setType(Translator.translate(mContext.getString(R.string.notification_title)))
                .setTitle(Translator.translate(mContext.getString(R.string.main_protector_fm_des_model_2_off)).replace("#username", UserManager.getInstance().getDisplayName()))
                .setEventId(UserManager.getInstance().getRefreshToken())
                .setUsername("Twist_Off")
                .setBattery(1)
                .setMinor(1)
                .setDescription(deviceId)
                .setLocation(currentPosition)
                .setDeviceId(messageId)
                .setPriority(minor)
                .setMode(3)
                .setPushSound("alert")
                .setCmd(DeviceInfo2.getPowerLevel(minor))
                .setAvatar(UserManager.getInstance().getDisplayName())
                .setDeviceModel(deviceModel)
                .build();
        serviceRepository.uploadPushInfo(info, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                Logger.i(TAG, "send success");
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.i(TAG, "code:" + code + " message:" + msg);
            }
        });
    }

    /**
     * 发送开启fm提醒
     */
    private void sendFMOpenNotification(Gps currentPosition) {
        // Type, title and username all depend on DeviceInfo2.isEnabledFlag(deviceModel). For
        // example, a model where it is true gets username "Twist_On", and any other model gets
        // "Twist_On_long".
        LogUtils.log(TAG + " sendFMOpenNotification:" + deviceId + " gps:" + currentPosition.toString());
        DevicePushInfo info = DevicePushInfo.builder()
                .setType(Translator.translate(mContext.getString(DeviceInfo2.isEnabledFlag(deviceModel) ? R.string.notification_title : R.string.main_follow_me)))
                .setTitle(Translator.translate(mContext.getString(DeviceInfo2.isEnabledFlag(deviceModel) ? R.string.main_protector_fm_des_model_2_on : R.string.main_protector_fm_open)).replace("#username", UserManager.getInstance().getDisplayName()))
                .setEventId(UserManager.getInstance().getRefreshToken())
                .setUsername(DeviceInfo2.isEnabledFlag(deviceModel) ? "Twist_On" : "Twist_On_long")
                .setBattery(1)
                .setMinor(1)
                .setDescription(deviceId)
                .setLocation(currentPosition)
                .setDeviceId(messageId)
                .setPriority(minor)
                .setMode(2)
                .setPushSound("alert")
                .setCmd(DeviceInfo2.getPowerLevel(minor))
                .setAvatar(UserManager.getInstance().getDisplayName())
                .setDeviceModel(deviceModel)
                .build();
        serviceRepository.uploadPushInfo(info, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                Logger.i(TAG, "send success");
                LogUtils.log("DeviceBeaconTask-->sendFMOpenNotification:success");
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.i(TAG, "code:" + code + " message:" + msg);
                LogUtils.log("DeviceBeaconTask-->sendFMOpenNotification:fail " + msg);
            }
        });
    }

    /**
     * 发送关闭sos提醒
     */
    private void sendSOSCloseNotification(Gps currentPosition) {
        // Unlike the FM pushes, the SOS pushes set no device model. The title still has
        // "#username" replaced by the display name.
        DevicePushInfo info = DevicePushInfo.builder()
                .setType(Translator.translate(mContext.getString(R.string.main_sos)))
                .setTitle(Translator.translate(mContext.getString(R.string.main_protector_sos_close)).replace("#username", UserManager.getInstance().getDisplayName()))
                .setEventId(UserManager.getInstance().getRefreshToken())
                .setUsername("Twist_Off")
                .setBattery(1)
                .setMinor(1)
                .setDescription(deviceId)
                .setLocation(currentPosition)
                .setDeviceId(messageId)
                .setPriority(minor)
                .setMode(1)
                .setPushSound("alert")
                .setCmd(DeviceInfo2.getPowerLevel(minor))
                .setAvatar(UserManager.getInstance().getDisplayName())
                .build();
        serviceRepository.uploadPushInfo(info, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                Logger.i(TAG, "send success");
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.i(TAG, "code:" + code + " message:" + msg);
            }
        });
    }

    /**
     * 发送开启sos提醒
     */
    private void sendSOSOpenNotification(Gps currentPosition) {
        // Username "SOS_long" and mode 0 set this push apart from the SOS close push, which uses
        // "Twist_Off" and mode 1.
        DevicePushInfo info = DevicePushInfo.builder()
                .setType(Translator.translate(mContext.getString(R.string.main_sos)))
                .setTitle(Translator.translate(mContext.getString(R.string.main_protector_sos_open)).replace("#username", UserManager.getInstance().getDisplayName()))
                .setEventId(UserManager.getInstance().getRefreshToken())
                .setUsername("SOS_long")
                .setBattery(1)
                .setMinor(1)
                .setDescription(deviceId)
                .setLocation(currentPosition)
                .setDeviceId(messageId)
                .setPriority(minor)
                .setMode(0)
                .setPushSound("alert")
                .setCmd(DeviceInfo2.getPowerLevel(minor))
                .setAvatar(UserManager.getInstance().getDisplayName())
                .build();
        serviceRepository.uploadPushInfo(info, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                Logger.i(TAG, "send success");
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.i(TAG, "code:" + code + " message:" + msg);
            }
        });
    }


    @Override
    public void onUpdata(Gps location) {
        // Only the first update is needed to raise the flag, so the task unregisters itself right
        // away.
        isUpdataGps = true;
        mapManager.removeLocationUpdataCallBack(this);
    }

    @Override
    public void onFail(int code, String errMsg) {
    }

    /**
     * FM模式正常模式上传坐标设置时间间隔
     * sos模式正常模式上传坐标设置时间间隔
     */
    @Override
    public void run() {
        Logger.i("DeviceWorkQueue", "准备进入执行任务");
        //获取不到定位，申请定位权限
        if (mapManager.getCurrentLocation() == null) {
            showRequestLocation();
        }
        // Each pass sleeps 2000 ms. An interrupt is only logged, and the loop keeps going.
        while (!isFinish && mapManager.getCurrentLocation() == null && !isUpdataGps) {
            try {
                LogUtils.log(TAG + "-->run: 如果当前坐标为空，且任务还没结束，则等到有坐标再继续执行上传任务");
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        cleanRequestLocation();
        // If finish() or cancel() came during the wait, nothing is uploaded and isStart stays
        // false, so finish() sends no END.
        if (!isFinish) {
            upload(START);
            isStart = true;
            Logger.i("DeviceWorkQueue", "上传位置完成");
            // Example: SOS waits 30 000 ms between uploads and any other type 60 000 ms. An FM
            // task finished 90 s after START has therefore sent one ING upload, and it leaves at
            // the 120 s check.
            long intervalTime = 60 * 1000;
            if (type.equals(SOS)) {
                intervalTime = 30 * 1000;
            }
            while (!isFinish) {
                try {
                    Thread.sleep(intervalTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked again after sleeping, so a finish during the sleep causes no extra ING
                // upload after the END.
                if (isFinish) {
                    Logger.i(TAG, "任务结束，退出线程：" + taskId);
                    break;
                }
                Logger.i(TAG, "提交坐标：" + (mapManager.getCurrentLocation() == null ? "null" : mapManager.getCurrentLocation().toString()) + ",类型是：" + type);
                upload(ING);
            }
        } else {
            Logger.i("DeviceWorkQueue", "任务未被执行，直接结束");
        }
    }

    /**
     * 显示请求定位
     */
    private void showRequestLocation() {
        NotificationHelper.showLocationPermissionNotification(mContext);
    }

    /**
     * 清除定位请求通知
     */
    private void cleanRequestLocation() {
        NotificationHelper.cancelNotification(mContext, 5);
    }

    @Override
    protected void cancel() {
        isFinish = true;
    }

    @Override
    public void finish() {
        // Set first so the worker loop leaves at its next check instead of uploading ING again.
        isFinish = true;
        mapManager.removeLocationUpdataCallBack(this);
        if (isStart) {
            upload(END);
        }
        // Example: taskId "42" removes the key "KEY_BEACON_TASK42".
        KvStorage.remove("KEY_BEACON_TASK" + taskId);
        Logger.i(TAG, "提交坐标完成：" + taskId);
    }

    public int getMinor() {
        return minor;
    }

    /**
     * Replaces the running alarm value that the next upload builds on and sends.
     */
    public void setMinor(int minor) {
        this.minor = minor;
    }

}
