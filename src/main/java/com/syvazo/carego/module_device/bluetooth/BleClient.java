/*
 * Keeps one BLE link to a device and turns its fixed write and notify characteristics into a
 * request/response channel. A connect call hands bleCallback to BleSession. On success it informs
 * connectionListeners and, 100 ms later, opens notifications, whose data goes to notifyListeners
 * and then to dispatchNotifyData. write stamps each packet with an id from nextPacketId, parks its
 * WriteCallback in writeCallbacks and schedules an 8-second timeout in timeoutTasks under the same
 * id; a matching notify packet or the timeout removes both entries. A failed or lost link,
 * disconnect and close stop the heartbeat for macAddress and wipe pending state through
 * clearWriteState.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.os.Handler;
import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.syvazo.carego.module_device.bluetooth.multi_connect.DeviceBleException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BleClient {
    private String tag = this.getClass().getSimpleName();

    /**
     * A BleSession of its own, not the BleSession singleton, so reset() also yields a fresh
     * session with no stored connection callback.
     */
    private BleSession bleSession = new BleSession();

    private List<DeviceScanner.ScanCallback> deviceCallbacks = new ArrayList<>();
    // A listener may add or remove listeners while they are told (a failed link reconnects).
    private List<BleSession.ConnectionCallback> connectionListeners = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write for the same reason as connectionListeners: notify listeners may change the
     * list while being called.
     */
    private List<BleSession.NotifyCallback> notifyListeners = new CopyOnWriteArrayList<>();
    // 数据写入后的待响应队列,responsequeue
    private ConcurrentHashMap<Integer, BleSession.WriteCallback> writeCallbacks = new ConcurrentHashMap<>();
    // 数据请求回复超时任务,packetid:task
    private ConcurrentHashMap<Integer, ScheduledFuture> timeoutTasks = new ConcurrentHashMap<>();
    /**
     * Static, so every BleClient created by reset() shares it; two threads run the 8-second reply
     * timeouts.
     */
    private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

    /**
     * Set when the link connects and when notify opens; cleared on failure, disconnect, notify
     * close and close. The one-argument write sends to it, so it can be null between links.
     */
    private BleDevice connectedDevice;
    /**
     * Key under which HeartbeatManager's heartbeat is stopped; connect sets it from its first
     * argument, which need not be the address actually dialed.
     */
    private String macAddress;

    // 维护每台设备的发送序列
    private volatile int sequence = 0;

    private static class InstanceHolder {
        /**
         * Not final, so reset() can replace the instance that getInstance hands out.
         */
        private static BleClient instance = new BleClient();
    }

    /**
     * Returns whatever instance is current; after reset() callers get the new one, while listeners
     * registered on the old one stay with it.
     */
    public static synchronized BleClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The single callback given to BleSession on every connect; it passes each link event to
     * connectionListeners and keeps connectedDevice and the pending-write state in step.
     */
    private BleSession.ConnectionCallback bleCallback = new BleSession.ConnectionCallback() {
        @Override
        public void onConnecting() {
            for (BleSession.ConnectionCallback callback : connectionListeners) {
                callback.onConnecting();
            }
        }

        @Override
        public void onConnected(BleDevice device) {
            BleClient.this.connectedDevice = device;
            for (BleSession.ConnectionCallback callback : connectionListeners) {
                callback.onConnected(device);
            }
            // new Handler() binds to the thread running this callback, which therefore needs a
            // Looper; notifications are enabled 100 ms after listeners hear onConnected.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableNotify(device);
                }
            }, 100);
        }

        @Override
        public void onConnectFailed() {
            // Unlike onDisconnected, pending writers are dropped by clearWriteState without
            // receiving onWriteFailure.
            BleClient.this.connectedDevice = null;
            for (BleSession.ConnectionCallback callback : connectionListeners) {
                callback.onConnectFailed();
            }

            // 断开心跳检测
            HeartbeatManager.getInstance().stopHeartbeat(macAddress);

            clearWriteState();
        }

        @Override
        public void onDisconnected() {
            BleClient.this.connectedDevice = null;
            for (BleSession.ConnectionCallback callback : connectionListeners) {
                callback.onDisconnected();
            }
            // Every waiting writer gets a 408 failure before clearWriteState empties the maps;
            // done the other way round there would be no one left to notify.
            dispatchAllWriteTimeout();
            // 断开心跳检测
            HeartbeatManager.getInstance().stopHeartbeat(macAddress);
            clearWriteState();
        }
    };

    /**
     * Subscribes to the fixed notify characteristic; each notification goes first to
     * notifyListeners, then to dispatchNotifyData to be matched with a pending write.
     */
    private void enableNotify(final BleDevice device) {
        // 设置的是固定的通知特征 uuid ，可以类比socket得到输入流，用于接受来自服务端的数据
        bleSession.listenNotify(device, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb", new BleSession.NotifyCallback() {
            @Override
            public void onOpened() {
                // An opened notify channel records the device again, so writes can target it.
                BleClient.this.connectedDevice = device;
                for (BleSession.NotifyCallback callback : notifyListeners) {
                    callback.onOpened();
                }
            }

            @Override
            public void onData(final CharacteristicValue value) {
                for (BleSession.NotifyCallback callback : notifyListeners) {
                    callback.onData(value);
                }
                // 回包分发
                dispatchNotifyData(value);
            }

            @Override
            public void onClosed() {
                BleClient.this.connectedDevice = null;
                for (BleSession.NotifyCallback callback : notifyListeners) {
                    callback.onClosed();
                }
            }
        });
    }

    /**
     * Sends raw bytes on the fixed write characteristic of the same service; the callback here
     * gets the BLE-level write result, separate from the reply packet.
     */
    private void writeBytes(BleDevice device, byte[] data, BleSession.WriteCallback callback) {
        // 真实发送数据
        bleSession.write(device, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb", data, callback);
    }

    /**
     * 从蓝牙响应的数据包中，分发到对应的请求队列
     *
     * @param characteristicValue 蓝牙返回的数据
     */
    private synchronized void dispatchNotifyData(CharacteristicValue characteristicValue) {
        // When the builder yields null the notification is dropped without further handling.
        GattPacket packet = new GattPacket.RawPacketBuilder().setRaw(characteristicValue.getValue()).build();
        if (packet != null) {
            Log.d(tag, "dispatchNotifyData-->receive packet:" + packet.toString());
            // Only notify-action packets are treated as replies; their packet id selects the
            // WriteCallback stored by write.
            if (packet.isNotifyAction()) {
                final int packetId = packet.getPacketId();
                if (writeCallbacks.containsKey(packetId)) {
                    BleSession.WriteCallback deviceWriteCallback = writeCallbacks.get(packetId);
                    if (null != deviceWriteCallback) {
                        // The callback runs while this client's lock is held, before its entry and
                        // timeout task are removed.
                        deviceWriteCallback.onResponse(packet);
                        writeCallbacks.remove(packetId);
                        Log.d(tag, "dispatchNotifyData-->dispatch response and remove deviceWriteCallback:" + packetId);
                    }

                    // Removing the timeout task means an answered packet is not later failed with
                    // a 408.
                    cancelWriteTimeout(packetId);
                } else {
                    Log.w(tag, "dispatchNotifyData-->reveice response,but no callback to deliver:" + packetId);
                }
            }
        }
    }

    /**
     * Swaps in a new client with empty maps, no listeners and its own BleSession; the old client
     * is not disconnected here, and the scheduler stays shared.
     */
    public static void reset() {
        InstanceHolder.instance = new BleClient();
    }

    /**
     * Calls dispatchWriteTimeout for each pending id; ConcurrentHashMap's iterator tolerates the
     * removals that call makes.
     */
    private synchronized void dispatchAllWriteTimeout() {
        Log.d(tag, "dispatch all WriteTimeout: ");
        Iterator<Integer> iterator = writeCallbacks.keySet().iterator();
        while (iterator.hasNext()) {
            dispatchWriteTimeout(iterator.next());
        }
    }

    /**
     * Advances sequence and wraps it to 0 once it passes 255, then skips ids still waiting for a
     * reply. Example: sequence 255 becomes 256, wraps to 0, and if 0 and 1 are pending the result
     * is 2.
     */
    private synchronized int nextPacketId() {
        // With more than 255 entries pending, every pending callback is discarded without notice;
        // their timeout tasks stay scheduled and then find nothing to fail.
        if (writeCallbacks.size() > 255) {
            writeCallbacks.clear();
        }
        ++sequence;
        if (sequence > 255) {
            sequence = 0;
        }

        while (writeCallbacks.containsKey(sequence)) {
            ++sequence;
        }
        return sequence;
    }

    /**
     * Drops pending callbacks without notifying them, cancels every timeout task and restarts
     * sequence so the next id is 1.
     */
    private void clearWriteState() {
        writeCallbacks.clear();

        for (ScheduledFuture future : timeoutTasks.values()) {
            future.cancel(true);
        }
        timeoutTasks.clear();

        sequence = 0;
    }

    /**
     * Cancels the task with interruption and forgets it; the finally block removes the entry even
     * if cancel throws, and an unknown id only produces log lines.
     */
    public synchronized void cancelWriteTimeout(int packetId) {
        try {
            if (timeoutTasks.containsKey(packetId)) {
                ScheduledFuture future = timeoutTasks.get(packetId);
                future.cancel(true);
                Log.d(tag, "cancelWriteTimeoutTask-->cancel write timeout task:" + packetId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "cancelWriteTimeoutTask-->cancel write timeout task error:" + e.getMessage());
        } finally {
            Log.d(tag, "cancelWriteTimeoutTask-->remove write timeout task:" + packetId);
            timeoutTasks.remove(packetId);
            for (int pid : timeoutTasks.keySet()) {
                Log.d(tag, "cancelWriteTimeoutTask: " + pid);
            }
        }
    }

    /**
     * Every packet gets an id, but only write-action packets with a non-null callback wait for a
     * reply; the rest are sent with no reply entry or timeout.
     */
    public synchronized void write(BleDevice device, GattPacket packet, BleSession.WriteCallback callback) {
        packet.setPacketId((byte) nextPacketId());
        if (packet.isWriteAction() && callback != null) {
            writeCallbacks.put((int) packet.getPacketId(), callback);
            // 设置回包超时
            WriteTimeoutRunnable timeoutRunnable = new WriteTimeoutRunnable(packet.getPacketId(), BleClient.this);
            // Timeout is 8,000 ms; the runnable is given the packet id and this client.
            ScheduledFuture<?> schedule = scheduler.schedule(timeoutRunnable, 8 * 1000, TimeUnit.MILLISECONDS);
            Log.d(tag, "write-->add write timeout task:" + packet.getPacketId());
            timeoutTasks.put((int) packet.getPacketId(), schedule);
        }
        Log.d(tag, "write-->" + packet.toString());
        // The same callback also receives BleSession's write result, so a caller may see
        // onWriteSuccess and later onResponse or a 408 failure.
        writeBytes(device, packet.getData(), callback);
    }

    /**
     * Null and already-registered listeners (by equals) are ignored.
     */
    public void addConnectionListener(BleSession.ConnectionCallback callback) {
        if (callback != null && !connectionListeners.contains(callback)) {
            connectionListeners.add(callback);
        }
    }

    public void addNotifyListener(BleSession.NotifyCallback callback) {
        if (callback != null && !notifyListeners.contains(callback)) {
            notifyListeners.add(callback);
        }
    }

    /**
     * Targets connectedDevice, which is null until a link is up and after it drops.
     */
    public void write(GattPacket packet, BleSession.WriteCallback callback) {
        write(connectedDevice, packet, callback);
    }

    /**
     * address is kept only as the heartbeat key; the link itself goes to device.
     */
    public void connect(String address, BleDevice device) {
        this.macAddress = address;
        bleSession.connect(device, bleCallback);
    }

    /**
     * The second parameter is the MAC actually dialed; the first is stored as the heartbeat key.
     */
    public void connect(String address, String macAddress) {
        this.macAddress = address;
        bleSession.connectAddress(macAddress, bleCallback);
    }

    /**
     * Tears down locally without waiting for BleSession: pending writes are dropped silently, and
     * listeners hear onDisconnected only when callbackFlag is true. BleSession does not report
     * disconnects it marks as active, so this flag is the way listeners learn of one.
     */
    public void disconnect(boolean callbackFlag) {
        bleSession.disconnect(connectedDevice);
        connectedDevice = null;

        HeartbeatManager.getInstance().stopHeartbeat(macAddress);

        clearWriteState();

        if(callbackFlag){
            for (BleSession.ConnectionCallback callback : connectionListeners) {
                callback.onDisconnected();
            }
        }
    }

    public void disconnect() {
        disconnect(false);
    }

    /**
     * Fails the waiting callback with a DeviceBleException coded 408 and removes it, then drops
     * the timeout task; for an already answered id it only clears a leftover task.
     */
    public synchronized void dispatchWriteTimeout(int packetId) {
        if (writeCallbacks.containsKey(packetId)) {
            BleSession.WriteCallback deviceWriteCallback = writeCallbacks.get(packetId);
            if (null != deviceWriteCallback) {
                deviceWriteCallback.onWriteFailure(new DeviceBleException(408, "receive gattpacket response timeout!"));
            }
            Log.d(tag, "dispatchWriteTimeout-->remove deviceWriteCallback:" + packetId);
            writeCallbacks.remove(packetId);
        }

        cancelWriteTimeout(packetId);
    }

    public void removeConnectionListener(BleSession.ConnectionCallback callback) {
        if (callback != null && connectionListeners.contains(callback)) {
            connectionListeners.remove(callback);
        }
    }

    public void removeNotifyListener(BleSession.NotifyCallback callback) {
        if (callback != null && notifyListeners.contains(callback)) {
            notifyListeners.remove(callback);
        }
    }

    /**
     * Unlike disconnect, this disconnects every device through BleSession and clears its
     * connection callback, so link events reach no one until the next connect.
     */
    public void close() {
        connectedDevice = null;
        bleSession.disconnect();

        HeartbeatManager.getInstance().stopHeartbeat(macAddress);

        clearWriteState();
    }

    public BleDevice getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * Only listener lists are emptied; the link and pending writes are left as they are.
     */
    public void clearListeners() {
        if (deviceCallbacks != null)
            deviceCallbacks.clear();
        if (connectionListeners != null)
            connectionListeners.clear();
        if (notifyListeners != null)
            notifyListeners.clear();
    }

}
