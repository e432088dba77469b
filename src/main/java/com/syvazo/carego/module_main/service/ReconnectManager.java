/*
 * Serializes Bluetooth LE reconnect attempts so that only one runs at a time. addReconnectTask
 * queues a task for a device id unless that id is already pending. One worker thread, started in
 * the constructor, takes tasks in FIFO order and runs each to completion. After every run it
 * removes the id, so that device can be queued again. Each task looks the device up in
 * DeviceManager and hands a one-device GattConnectConfig for the current user to
 * BleConnectManager.scanAndConnect. createInstance must run before getInstance, which otherwise
 * returns null.
 */
package com.syvazo.carego.module_main.service;

import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_device.bluetooth.multi_connect.GattConnectConfig;
import com.syvazo.common.util.Logger;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class ReconnectManager {

    private final static String tag = "e";
    private static ReconnectManager instance;
    /**
     * Holds the ids that are queued or currently running. This set is the duplicate guard that
     * addReconnectTask checks.
     */
    private final ConcurrentLinkedDeque<String> pendingDeviceIds = new ConcurrentLinkedDeque<>();
    /**
     * take blocks the worker thread while the queue is empty.
     */
    private final LinkedBlockingDeque<ReconnectTask> reconnectQueue = new LinkedBlockingDeque<>();
    private final ReconnectWorker worker = new ReconnectWorker();

    /**
     * The constructor is public and starts a worker thread every time it runs, so each
     * ReconnectManager has its own consumer thread.
     */
    public ReconnectManager() {
        worker.start();
    }

    /**
     * The null check is repeated inside the lock, so two threads that race past the first check
     * still create only one instance.
     */
    public static void createInstance() {
        if (instance == null) {
            synchronized (ReconnectManager.class) {
                if (instance == null) {
                    instance = new ReconnectManager();
                }
            }
        }
    }

    public static ReconnectManager getInstance() {
        return instance;
    }

    /**
     * Example: adding "A" twice while the first "A" is still queued or running logs and drops the
     * second. Once the worker finishes "A" and removes it, adding "A" queues it again.
     */
    public void addReconnectTask(String deviceId) {
        Logger.info(tag, "添加重连任务：" + deviceId);

        if (pendingDeviceIds.contains(deviceId)) {
            Logger.info(tag, "任务已经存在：" + deviceId);
            return;
        }

        // The id is recorded before the task is queued, so the worker's removal in finally always
        // finds an entry to clear.
        pendingDeviceIds.add(deviceId);
        reconnectQueue.add(new ReconnectTask(deviceId));
    }

    private class ReconnectWorker extends Thread {

        @Override
        public void run() {
            // The loop has no exit. An InterruptedException is caught and the loop continues, so
            // interrupting the thread does not end it.
            while (true) {
                try {
                    ReconnectTask task = reconnectQueue.take();
                    try {
                        if (task != null) {
                            task.run();
                        }
                    } finally {
                        // Removal sits in finally, so the id is cleared even when the task throws
                        // and the device can be retried.
                        pendingDeviceIds.remove(task.deviceId);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class ReconnectTask implements Runnable {

        private String deviceId;

        public ReconnectTask(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * A device unknown to DeviceManager ends the task quietly, and the worker still clears its
         * id. The final log line is written once scanAndConnect returns.
         */
        @Override
        public void run() {
            Logger.info(tag, "开始重连：" + deviceId);

            DeviceInfo2 deviceInfo2 = DeviceManager.getInstance().getDeviceById(deviceId);
            if (null == deviceInfo2) {
                return;
            }

            GattConnectConfig.Builder builder = new GattConnectConfig.Builder();
            builder.userId(UserManager.getInstance().getUserId());
            builder.addDevice(deviceInfo2.getDeviceId(), deviceInfo2.getFirmwareVersion(), deviceInfo2.getDeviceModelOrZero());
            BleConnectManager.getInstance().scanAndConnect(builder.build());

            Logger.info(tag, "重连完成：" + deviceId);
        }
    }
}
