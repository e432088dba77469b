/*
 * Sends periodic heartbeat packets to BLE devices on a shared scheduled thread pool, keeping one
 * running schedule per device id in heartbeatFutures. startHeartbeat cancels any existing schedule
 * for the id and then schedules a HeartbeatTask. On each run the task builds a fresh action-10
 * packet and writes it through either the device's own client or the shared BleClient.
 * stopHeartbeat cancels the schedule and forgets it.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HeartbeatManager {
    private String tag = getClass().getSimpleName();

    /**
     * All devices' heartbeats share these threads; up to ten tasks can run at the same moment.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(10);
    @Nullable
    private ScheduledFuture<?> heartbeatFuture;

    private ConcurrentHashMap<String, ScheduledFuture<?>> heartbeatFutures = new ConcurrentHashMap<>();

    private HeartbeatManager() {

    }

    public static synchronized HeartbeatManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static HeartbeatManager instance = new HeartbeatManager();
    }

    public void stopHeartbeat(String deviceId) {
        // Null or empty ids are ignored.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        Log.w(tag, "stopHeartHeat: " + deviceId);
        if (heartbeatFutures.containsKey(deviceId) && heartbeatFutures.get(deviceId) != null && !heartbeatFutures.get(deviceId).isCancelled()) {
            // cancel(true) also interrupts a heartbeat that is running at that moment. An already
            // cancelled future stays in the map until the next startHeartbeat for that id replaces
            // it.
            heartbeatFutures.get(deviceId).cancel(true);
            heartbeatFutures.remove(deviceId);
        }
    }

    public void startHeartbeat(String deviceId, int heartbeatType, int period) {
        // Cancelling first keeps one schedule per device even when this is called repeatedly.
        stopHeartbeat(deviceId);
        Log.w(tag, "startHeartBeat: " + deviceId + " type:" + heartbeatType + " period:" + period);
        // The first beat runs at once, then one every period seconds. period must be positive or
        // the executor throws IllegalArgumentException, and if a run throws, later runs of that
        // schedule are suppressed.
        heartbeatFuture = scheduler.scheduleAtFixedRate(new HeartbeatTask(deviceId, heartbeatType), 0, period, TimeUnit.SECONDS);
        heartbeatFutures.put(deviceId, heartbeatFuture);
    }

    private class HeartbeatTask implements Runnable {

        private String deviceId;
        private int type = 0;

        public HeartbeatTask(String deviceId, int type) {
            this.deviceId = deviceId;
            this.type = type;
        }

        @Override
        public void run() {
            // Action 10 with reply type and no data, so the frame payload is all zero and the
            // packet id is 0.
            GattPacket packet = new GattPacket.PacketBuilder().setAction((byte) 10).setPacketType(GattPacket.REPLY_TYPE).build();
            BleClient bleClient;
            BleSession.WriteCallback callback;
            // Type 0 writes to the connection registered for this device id. Any other type writes
            // to the shared BleClient, where deviceId appears only in the logs.
            if (type == 0) {
                bleClient = BleConnectManager.getInstance().getConnecter(deviceId);
                if (bleClient == null) {
                    // With no connection for this device, this beat is skipped but the schedule
                    // keeps running.
                    return;
                }
                callback = new BleSession.WriteCallback() {
                    @Override
                    public void onWriteSuccess() {
                        Log.d(tag, "heartbeat write success-type:" + type + " deviceId:" + deviceId);
                    }

                    @Override
                    public void onWriteFailure(BleException e) {
                        Log.d(tag, "heartbeat write fail-type:" + type + " deviceId:" + deviceId + " error:" + e.getDescription());
                    }

                    @Override
                    public void onResponse(GattPacket response) {

                    }
                };
            } else {
                bleClient = BleClient.getInstance();
                callback = new BleSession.WriteCallback() {
                    @Override
                    public void onWriteSuccess() {
                        Log.d(tag, "heartbeat write success-type:" + type + " deviceId:" + deviceId);
                    }

                    @Override
                    public void onWriteFailure(BleException e) {
                        Log.d(tag, "heartbeat write fail-type:" + type + " deviceId:" + deviceId + " error:" + e.getDescription());
                    }

                    @Override
                    public void onResponse(GattPacket response) {

                    }
                };
            }

            bleClient.write(packet, callback);
        }
    }
}
