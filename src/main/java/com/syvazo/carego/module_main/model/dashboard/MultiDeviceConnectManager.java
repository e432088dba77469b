/*
 * Shows loading on the attached fragment while it waits for devices to connect, and hides it when
 * they report back or after 25 seconds. onOTAFinishEvent takes a map from device id to a count,
 * drops devices already connected, shows loading and schedules TimeoutTask on a main-thread
 * Handler. onDeviceConnectEvent decrements counts and hides loading once nothing is pending. Call
 * attach before these events arrive, since both paths use the fragment and the handler.
 */
package com.syvazo.carego.module_main.model.dashboard;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.DeviceConnectEvent;
import com.syvazo.carego.module_device.ota.OTAFinishEvent;
import com.syvazo.common.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Iterator;

public final class MultiDeviceConnectManager {

    private Handler handler;
    private MyBaseFragment fragment;
    // 多个设备连接设备id--连接个数
    private HashMap<String, Integer> deviceConnectCountMap;
    /**
     * Non-null only while a wait is running; onDeviceConnectEvent ignores events when it is null.
     */
    private TimeoutTask timeoutTask;

    public void release() {
        EventBusUtils.unregister(this);
        fragment = null;
        if (handler != null) {
            // Removing all callbacks drops any pending TimeoutTask, so it cannot call hideLoading
            // on the fragment after it is set to null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void attach(MyBaseFragment fragment) {
        this.fragment = fragment;
        handler = new Handler(Looper.getMainLooper());
        EventBusUtils.register(this);
    }

    // 设备连接结果的回调
    @Subscribe
    public void onDeviceConnectEvent(DeviceConnectEvent event) {
        // Connect events that arrive outside a wait are ignored.
        if (timeoutTask == null || deviceConnectCountMap == null) {
            return;
        }

        String deviceId = event.getDeviceId();

        if (deviceConnectCountMap != null && deviceConnectCountMap.size() > 0) {
            if (deviceConnectCountMap.containsKey(deviceId)) {
                deviceConnectCountMap.put(deviceId,
                        deviceConnectCountMap.get(deviceId) - 1);
            }
        }

        // 如果没有要连接的设备，则隐藏loading
        if (!deviceConnectCountMap.containsValue(1) && !deviceConnectCountMap.containsValue(2)) {
            Log.d("MultiDeviceConnectManager","onDeviceConnectEvent: 没有要连接的设备，隐藏loading");

            // Only counts of exactly 1 or 2 keep loading shown. With {A:2, B:1}, events for A, B
            // and then A give {A:1,B:1}, {A:1,B:0} and {A:0,B:0}, and only the last one hides it.
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
            fragment.hideLoading();
            deviceConnectCountMap.clear();
        }else{
            Log.d("MultiDeviceConnectManager","onDeviceConnectEvent: 还有要连接的设备");

        }
    }

    // 显示loading，等待需要连接的设备
    @Subscribe
    public void onOTAFinishEvent(OTAFinishEvent event) {
        deviceConnectCountMap = event.getDeviceConnectCountMap();

        // 没有需要连接的设备，直接跳过
        if (deviceConnectCountMap == null) {
            return;
        }

        // 如果设备列表中已经连接成功的设备，则从map中删除
        Iterator<String> iterator = deviceConnectCountMap.keySet().iterator();
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // keys.
        while (iterator.hasNext()) {
            String deviceId = iterator.next();
            if (BleConnectManager.getInstance().isDeviceConnected(deviceId)) {
                iterator.remove();
            }
        }
        if (deviceConnectCountMap.size() == 0) {
            return;
        }

        fragment.showLoading(false);
        // A new finish event restarts the 25,000 ms timer instead of stacking a second one.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        timeoutTask = new TimeoutTask();
        handler.postDelayed(timeoutTask, 25 * 1000);
    }

    // 超时后隐藏loading
    private class TimeoutTask implements Runnable {
        @Override
        public void run() {
            // Clearing the map and nulling timeoutTask make later connect events return early.
            if (deviceConnectCountMap != null) {
                deviceConnectCountMap.clear();
            }
            timeoutTask = null;
            fragment.hideLoading();
        }
    }
}
