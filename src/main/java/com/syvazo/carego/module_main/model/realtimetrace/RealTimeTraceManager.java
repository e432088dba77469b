/*
 * Process-wide registry holding one RealTimeTraceUploadTask per device id and mirroring it into
 * DeviceWorkQueue. Adding creates and queues a task only for an unknown id. Removing first
 * triggers one more upload, then finishes the queued task and drops it from the map.
 */
package com.syvazo.carego.module_main.model.realtimetrace;

import android.util.Log;

import com.syvazo.carego.module_main.bean.DeviceWorkQueue;
import com.syvazo.carego.module_main.map.MapController;

import java.util.concurrent.ConcurrentHashMap;

public class RealTimeTraceManager {

    /**
     * Keyed by device id, which also serves as the task id.
     */
    private ConcurrentHashMap<String, RealTimeTraceUploadTask> tasks = new ConcurrentHashMap<>();

    private RealTimeTraceManager() {
    }

    public static RealTimeTraceManager getInstance() {
        return InstanceHolder.instance;
    }

    public void removeDevice(String deviceId) {
        Log.d("RealTimeTraceManager", "removeRealTimeTraceDevice: " + deviceId);
        stopDevice(deviceId);
        DeviceWorkQueue.getInstance().finishTaskById(deviceId);
        tasks.remove(deviceId);
    }

    public void addDevice(String deviceId, MapController locationProvider) {
        Log.d("RealTimeTraceManager", "addRealTimeTraceDevice: " + deviceId);
        if (!tasks.containsKey(deviceId)) {
            // Asks the queue to finish any task still held under this id before the new one joins
            // it.
            DeviceWorkQueue.getInstance().finishTaskById(deviceId);
            RealTimeTraceUploadTask task = new RealTimeTraceUploadTask(deviceId, deviceId, locationProvider);
            tasks.put(deviceId, task);
            DeviceWorkQueue.getInstance().addTask(task);
        } else {
            // A repeated add is only logged; the existing task keeps its original MapController.
            Log.d("RealTimeTraceManager", "addRealTimeTraceDevice: " + "任务已存在" + " " + deviceId);
        }
    }

    public void removeAllDevices() {
        Log.d("RealTimeTraceManager", "removeAllRealTimeTraceDevice: ");
        // Unlike removeDevice, no final upload is made here.
        tasks.clear();
        DeviceWorkQueue.getInstance().clearTask();
    }

    public void stopDevice(String deviceId) {
        if (tasks.containsKey(deviceId) && tasks.get(deviceId) != null) {
            tasks.get(deviceId).uploadLocation();
        }
    }

    /**
     * The JVM creates the instance on the first call to getInstance, and class initialization
     * keeps it to one.
     */
    private static class InstanceHolder {
        private static RealTimeTraceManager instance = new RealTimeTraceManager();
    }


}
