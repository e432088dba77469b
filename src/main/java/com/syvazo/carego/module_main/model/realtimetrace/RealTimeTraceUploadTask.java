/*
 * Periodically reports one device's position: the queue runs run, which calls uploadLocation every
 * 60 seconds until cancel or finish sets the cancelled flag. Each upload reads the target location
 * from MapUtils and marks the device out of distance when BleConnectManager reports it
 * disconnected. It then sends the point through DeviceRepository and posts the returned record on
 * EventBus. The MapController callback registered at construction only logs, and cancel or finish
 * remove it again.
 */
package com.syvazo.carego.module_main.model.realtimetrace;

import android.util.Log;

import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.utils.LogUtils;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_main.bean.AbsBaseTask;
import com.syvazo.carego.module_main.map.MapController;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.map.bean.ILocationUpdataCallBack;
import com.syvazo.carego.module_main.model.dashboard.DeviceRepository;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.http_lib.model.BaseResponse;

public class RealTimeTraceUploadTask extends AbsBaseTask {

    private MapController locationProvider;
    /**
     * Volatile so a value set by cancel or finish on another thread is seen by the run loop.
     */
    private volatile boolean cancelled = false;

    private DeviceRepository dashboardRepository;

    /**
     * Only adds one log line on the first location update.
     */
    private boolean firstUpdate = true;

    public RealTimeTraceUploadTask(String taskId, String deviceId, MapController locationProvider) {
        super(taskId, deviceId);
        this.locationProvider = locationProvider;
        // Field initializers run before this constructor body, so locationCallback is already set
        // here.
        this.locationProvider.addLocationUpdataCallBack(locationCallback);
        this.locationProvider.startMyLocation();
        this.dashboardRepository = new DeviceRepository();
    }

    private ILocationUpdataCallBack locationCallback = new ILocationUpdataCallBack() {
        @Override
        public void onFail(int code, String msg) {
            Log.d("RealTimeTraceUploadTask", "onFail: " + code + " " + msg);
            LogUtils.log("RealTimeTraceUploadTask location onFail: " + code + " " + msg);
        }

        @Override
        public void onUpdata(Gps gps) {
            Log.d("RealTimeTraceUploadTask", "onUpdata: " + gps.toString());
            if (firstUpdate) {
                Log.d("RealTimeTraceUploadTask", "onUpdata: first time update location");
                firstUpdate = false;
            }
        }
    };

    /**
     * Failures are only logged; the next attempt comes with the next loop cycle.
     */
    private ResultCallback<BaseResponse> uploadCallback = new ResultCallback<BaseResponse>() {
        @Override
        public void onFail(int errorCode, String errorDesc) {
            Log.d("RealTimeTraceUploadTask", "onFail: " + "upload fail:" + errorDesc);
            LogUtils.log("RealTimeTraceUploadTask upload onFail: " + "upload fail:" + errorDesc);

        }

        @Override
        public void onSuccess(BaseResponse data) {
            Log.d("RealTimeTraceUploadTask", "onSuccess: " + "upload success");
          LogUtils.log( "onSuccess: " + "upload success");
        }
    };

    public void uploadLocation() {
      Gps gps = MapUtils.getInstance().getTargetLocation();
      // A device not connected over BLE counts as out of distance.
      boolean outOfDistance = !BleConnectManager.getInstance().isDeviceConnected(deviceId);
        Log.d("RealTimeTraceUploadTask", "uploadLocation: " + deviceId + " outOfDistance:" + outOfDistance + " gps:" + gps.toString());
        LogUtils.log("RealTimeTraceUploadTask uploadLocation: " + deviceId + " outOfDistance:" + outOfDistance + " gps:" + gps.toString());
        // The record comes back from the call itself and is posted at once, without waiting for
        // uploadCallback to report the network result.
        RealTimeTraceHistory realTimeTraceHistory = dashboardRepository.uploadPosition(deviceId, gps, outOfDistance, uploadCallback);
            realTimeTraceHistory.setDeviceId(deviceId);
            EventBusUtils.post(realTimeTraceHistory);
    }

    @Override
    protected void cancel() {
        this.cancelled = true;
        this.locationProvider.removeLocationUpdataCallBack(locationCallback);
        LogUtils.log("RealTimeTraceUploadTask cancel");
    }

    @Override
    public void finish() {
        this.cancelled = true;
        this.locationProvider.removeLocationUpdataCallBack(locationCallback);
        LogUtils.log("RealTimeTraceUploadTask finish");
    }

    @Override
    public void run() {
        // The flag is read only between cycles. Cancelling 10 seconds into the sleep still waits
        // the other 50 seconds, then exits without another upload.
        while (!cancelled) {
            Log.d("RealTimeTraceUploadTask", "run: ");
            LogUtils.log("RealTimeTraceUploadTask run");
            try {
                uploadLocation();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log("RealTimeTraceUploadTask run:" + e.getMessage());
            }
            try {
                Thread.sleep(60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtils.log("RealTimeTraceUploadTask run finish");
    }
}
