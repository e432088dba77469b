// Stand-in for FastBle's BleManager (com.clj.fastble, not served): the members the app calls,
// working over the simulated tags of SimulatedTags in place of a radio. A link is made when its
// tag is in range (at once, or as soon as the tag comes into range before the connect time runs
// out); writes reach the tag, and what the tag notifies comes back through the notify callbacks.
// Every callback arrives on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.GattException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.scan.BleScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final int SPLIT_WRITE_NUM = 20;

    final Handler main = new Handler(Looper.getMainLooper());
    BleScanRuleConfig scanRule = new BleScanRuleConfig();
    private Application context;
    private long connectOverTime = 10000;
    // Kept as set: a simulated link fails only by running out of time, so nothing is retried,
    // and no operation can hang.
    private int reConnectCount;
    private long reConnectInterval;
    private int operateTimeout = 5000;
    private final Map<String, Link> links = new ConcurrentHashMap<>();

    /** One connection: its device, callbacks, and the tag once connected. */
    private static final class Link {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<String, BleNotifyCallback> notify = new ConcurrentHashMap<>();
        volatile SimulatedTags.Tag tag;
        Runnable timeout;

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** The first call counts; it also puts the tags listed in the system property ble.tags in range. */
    public void init(Application app) {
        if (context == null && app != null) {
            context = app;
            SimulatedTags.fromProperty(System.getProperty("ble.tags"));
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time > 0 ? time : 100;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(BleScanCallback callback) {
        if (!isBlueEnable()) {
            callback.onScanStarted(false);
            return;
        }
        BleScanner.getInstance().scan(scanRule.getServiceUuids(), scanRule.getDeviceNames(), scanRule.getDeviceMac(), scanRule.isFuzzy(), scanRule.getScanTimeOut(), callback);
    }

    public void cancelScan() {
        BleScanner.getInstance().stopLeScan();
    }

    public void connect(String mac, BleGattCallback callback) {
        connect(new BleDevice(getBluetoothAdapter().getRemoteDevice(mac), 0, null, 0), callback);
    }

    /**
     * A new connect to a device replaces its earlier link without telling that link's callback; the
     * radio link to a tag that stays connected is kept (as a second GATT client would), with its auth.
     */
    public void connect(BleDevice device, BleGattCallback callback) {
        Link link = new Link(device, callback);
        Link old = links.put(device.getMac(), link);
        if (old != null) {
            main.post(() -> close(old, null));
        }
        callback.onStartConnect();
        main.post(() -> attempt(link));
    }

    private void attempt(Link link) {
        String mac = link.device.getMac();
        if (links.get(mac) != link || link.tag != null) {
            return;
        }
        SimulatedTags.Tag tag = isBlueEnable() ? SimulatedTags.inRange(mac) : null;
        if (tag != null) {
            main.removeCallbacks(link.timeout);
            link.tag = tag;
            tag.linked(true);
            link.callback.onConnectSuccess(link.device, null, 0);
        } else if (link.timeout == null) {
            link.timeout = () -> {
                if (links.remove(mac, link)) {
                    link.callback.onConnectFail(link.device, new GattException(133));
                }
            };
            main.postDelayed(link.timeout, connectOverTime);
        }
    }

    /** A tag came into range: links waiting for it are made. */
    void tagInRange(String mac) {
        main.post(() -> {
            Link link = links.get(mac);
            if (link != null) {
                attempt(link);
            }
        });
    }

    /** A tag went out of range: its link drops. */
    void tagLost(String mac) {
        main.post(() -> {
            Link link = links.get(mac);
            if (link != null && link.tag != null && links.remove(mac, link)) {
                close(link, false);
            }
        });
    }

    /** Ends a link on the main thread; active tells the callback who ended it, null tells nobody. */
    private void close(Link link, Boolean active) {
        main.removeCallbacks(link.timeout);
        SimulatedTags.Tag tag = link.tag;
        link.tag = null;
        link.notify.clear();
        if (tag != null) {
            if (active != null || links.get(link.device.getMac()) == null) {
                tag.linked(false);
            }
            if (active != null) {
                link.callback.onDisConnected(active, link.device, null, active ? 0 : 8);
            }
        }
    }

    public void disconnect(BleDevice device) {
        Link link = device == null ? null : links.remove(device.getMac());
        if (link != null) {
            main.post(() -> close(link, true));
        }
    }

    public void disconnectAllDevice() {
        for (BleDevice device : new ArrayList<>(allLinked())) {
            disconnect(device);
        }
    }

    /** Drops every link, waiting ones too, without callbacks. */
    public void destroy() {
        for (String mac : new ArrayList<>(links.keySet())) {
            Link link = links.remove(mac);
            if (link != null) {
                main.post(() -> close(link, null));
            }
        }
    }

    private List<BleDevice> allLinked() {
        List<BleDevice> devices = new ArrayList<>();
        for (Link link : links.values()) {
            if (link.tag != null) {
                devices.add(link.device);
            }
        }
        return devices;
    }

    public List<BleDevice> getAllConnectedDevice() {
        return allLinked();
    }

    public boolean isConnected(String mac) {
        Link link = mac == null ? null : links.get(mac);
        return link != null && link.tag != null;
    }

    /** A simulated link has no BluetoothGatt. */
    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        return null;
    }

    public List<BluetoothGattService> getBluetoothGattServices(BleDevice device) {
        Link link = linked(device);
        if (link == null) {
            return null;
        }
        List<BluetoothGattService> services = new ArrayList<>();
        for (UUID uuid : link.tag.services()) {
            services.add(new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY));
        }
        return services;
    }

    private Link linked(BleDevice device) {
        Link link = device == null ? null : links.get(device.getMac());
        return link != null && link.tag != null ? link : null;
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        main.post(() -> {
            Link link = linked(device);
            if (link == null) {
                callback.onSetMTUFailure(new GattException(257));
            } else {
                callback.onMtuChanged(Math.min(mtu, link.tag.mtu()));
            }
        });
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        main.post(() -> {
            Link link = linked(device);
            if (link == null || !link.tag.has(serviceUuid, notifyUuid)) {
                callback.onNotifyFailure(new GattException(link == null ? 257 : 6));
                return;
            }
            callback.setKey(notifyUuid.toLowerCase());
            callback.setHandler(main);
            link.notify.put(callback.getKey(), callback);
            callback.onNotifySuccess();
        });
    }

    /** With split, data longer than 20 bytes goes out in 20-byte parts, each reported. */
    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, boolean split,
                      BleWriteCallback callback) {
        main.post(() -> {
            Link link = linked(device);
            if (link == null || data == null || !link.tag.has(serviceUuid, writeUuid)) {
                if (callback != null) {
                    callback.onWriteFailure(new GattException(link == null ? 257 : 6));
                }
                return;
            }
            int total = split ? Math.max(1, (data.length + SPLIT_WRITE_NUM - 1) / SPLIT_WRITE_NUM) : 1;
            for (int i = 0; i < total; i++) {
                byte[] part = split ? Arrays.copyOfRange(data, i * SPLIT_WRITE_NUM,
                        Math.min(data.length, (i + 1) * SPLIT_WRITE_NUM)) : data.clone();
                link.tag.receive(writeUuid.toLowerCase(), part);
                if (callback != null) {
                    callback.onWriteSuccess(i + 1, total, part);
                }
            }
        });
    }

    /** A tag's notification on one of its characteristics, handed to the callback listening there. */
    void deliver(String mac, String characteristic, byte[] value) {
        Link link = links.get(mac);
        BleNotifyCallback callback = link == null || link.tag == null ? null : link.notify.get(characteristic);
        if (callback != null) {
            callback.getHandler().post(() -> callback.onCharacteristicChanged(value));
        }
    }
}
