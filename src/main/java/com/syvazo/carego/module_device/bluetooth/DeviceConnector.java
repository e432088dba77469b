/*
 * Takes one device from a MAC address to an authenticated session on top of the BleClient
 * singleton. connect stores the DeviceConfig and dials the colon-formatted MAC. Once notifications
 * open, authenticate sends the name's first part as a hex-decoded payload. A reply whose first
 * extra byte is 1 starts the heartbeat, reports onConnected and sends a handshake acknowledgement.
 * Listeners therefore hear onConnected only after that reply, not when the link itself comes up. A
 * rejection, write failure or notify close reports onConnectFailed. init sets up DeviceScanner
 * with a filter on the fixed service and a 60-second scan timeout.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.app.Application;
import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceConnector {

    private com.clj.fastble.scan.BleScanRuleConfig bleConfig;
    String tag = getClass().getSimpleName();
    private DeviceConfig config;
    /**
     * Package-private so ConnectScanCallback can notify the same listeners.
     */
    List<BleSession.ConnectionCallback> listeners = new ArrayList<>();
    /**
     * Forwards link events but leaves onConnected empty; listeners get it from the authentication
     * reply instead.
     */
    BleSession.ConnectionCallback connectionListener = new BleSession.ConnectionCallback() {

        @Override
        public void onConnecting() {
            for (BleSession.ConnectionCallback listener : listeners) {
                listener.onConnecting();
            }
        }

        @Override
        public void onConnected(BleDevice device) {
        }

        @Override
        public void onConnectFailed() {
            for (BleSession.ConnectionCallback listener : listeners) {
                listener.onConnectFailed();
            }
        }

        @Override
        public void onDisconnected() {
            for (BleSession.ConnectionCallback listener : listeners) {
                listener.onDisconnected();
            }
        }
    };
    private BleSession.NotifyCallback notifyListener = new BleSession.NotifyCallback() {
        @Override
        public void onOpened() {
            // Authentication starts as soon as notifications are open, so the reply can arrive on
            // the notify channel.
            authenticate();
        }

        @Override
        public void onData(CharacteristicValue value) {
        }

        @Override
        public void onClosed() {
            // A closed notify channel is reported to listeners as a failed connection.
            for (BleSession.ConnectionCallback listener : listeners) {
                listener.onConnectFailed();
            }
        }
    };


    /**
     * Registration repeats on each connect, but BleClient ignores duplicates, so events are not
     * doubled.
     */
    void connectDevice(DeviceInfo info) {
        // 注册连接回调
        BleClient.getInstance().addConnectionListener(connectionListener);

        // 添加数据接受的逻辑
        BleClient.getInstance().addNotifyListener(notifyListener);

        // The config address, not the scanned device's address, becomes BleClient's heartbeat key.
        BleClient.getInstance().connect(config.getAddress(), info.getBleDevice());
    }

    private void connectByMac(String mac) {
        // 注册连接回调
        BleClient.getInstance().addConnectionListener(connectionListener);

        // 添加数据接受的逻辑
        BleClient.getInstance().addNotifyListener(notifyListener);
        BleClient.getInstance().connect(config.getAddress(), mac);
    }

    private static class InstanceHolder {
        private static DeviceConnector instance = new DeviceConnector();
    }

    private DeviceConnector() {

    }

    public static synchronized DeviceConnector getInstance() {
        return DeviceConnector.InstanceHolder.instance;
    }


    private void authenticate() {
        String deviceName = config.getName();
        // Only the text before the first '@' is used; BleUtils.parseHex turns it into the payload
        // bytes.
        String[] split = deviceName.split("@");
        deviceName = split[0];


        byte[] data = BleUtils.parseHex(deviceName);
        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 21)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(data)
                .build();
        Log.d(tag, "auth: " + BleUtils.toHex(packet.getData()));
        Log.d(tag, "auth: " + deviceName);
        Log.d(tag, "auth: " + BleUtils.toHex(data));
        Log.d(tag, "auth: " + BleUtils.toHex(packet.getExtra()));
        Log.d(tag, "auth: " + BleUtils.toHex(packet.getData()));
        // Relies on BleClient's 8-second reply timeout; on failure, a 408 code adds onAuthTimeout
        // before onConnectFailed, and then the link is dropped.
        BleClient.getInstance().write(packet, new BleSession.WriteCallback() {
            @Override
            public void onWriteSuccess() {
                Log.d(tag, "onWriteSuccess: ");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.d(tag, "onWriteFailure:" + "用户验证失败 " + exception.getDescription());
                if (exception.getCode() == 408) {
                    for (BleSession.ConnectionCallback listener : listeners) {
                        listener.onAuthTimeout();
                    }
                }

                for (BleSession.ConnectionCallback listener : listeners) {
                    listener.onConnectFailed();
                }
                disconnect();
            }

            @Override
            public void onResponse(GattPacket response) {
                Log.d(tag, "auth-->onResponse: " + response);
                if (response != null) {
                    // Any other first byte rejects the device and disconnects; a null reply
                    // changes nothing.
                    if (1 == response.getExtra()[0]) {//校验成功
                        // 开启心跳
                        HeartbeatManager.getInstance().startHeartbeat(config.getAddress(), 1, config.getRetryCount());
                        for (BleSession.ConnectionCallback listener : listeners) {
                            listener.onConnected(BleClient.getInstance().getConnectedDevice());
                        }
                        sendHandshakeAck();
                    } else {
                        for (BleSession.ConnectionCallback listener : listeners) {
                            listener.onConnectFailed();
                        }
                        disconnect();
                    }
                }
            }
        });
    }


    // 握手确认
    private void sendHandshakeAck() {
        byte reversed = 0x01;
        GattPacket packet = new GattPacket.PacketBuilder()
                .setAction((byte) 32)
                .setPacketType(GattPacket.NO_REPLY_TYPE)
                .setData(new byte[]{reversed})
                .build();
        // 数据写入
        BleClient.getInstance().write(packet, null);
    }


    public void init(Application application) {
        DeviceScanner.getInstance().init(application);
        // 扫描参数
        UUID[] uuids = new UUID[1];
        // The same service that BleClient uses for its notify and write characteristics.
        uuids[0] = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
        bleConfig = new com.clj.fastble.scan.BleScanRuleConfig.Builder()
                .setServiceUuid(uuids)
                .setScanTimeOut(60 * 1000L)
                .build();

        DeviceScanner.getInstance().setScanConfig(bleConfig);
    }

    public void addListener(BleSession.ConnectionCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void connect(DeviceConfig config) {
        this.config = config;
        // formatMac returns null unless the address has exactly 12 characters; the raw address
        // still goes to BleClient as the heartbeat key.
        String address = DeviceBleUtil.formatMac(this.config.getAddress());
        connectByMac(address);
    }

    public void sendPacket(GattPacket packet, BleSession.WriteCallback callback) {
        BleClient.getInstance().write(packet, callback);
    }

    /**
     * Unregisters both listeners from BleClient, disconnects without callbacks, then empties the
     * external listener list.
     */
    public void destroy() {
        BleClient.getInstance().removeNotifyListener(notifyListener);
        BleClient.getInstance().removeConnectionListener(connectionListener);
        BleClient.getInstance().disconnect();
        listeners.clear();
    }

    public void removeListener(BleSession.ConnectionCallback listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners are not told, because BleClient's disconnect() passes false as callbackFlag.
     */
    public void disconnect() {
        BleClient.getInstance().disconnect();
    }

    public BleDevice getConnectedDevice() {
        return BleClient.getInstance().getConnectedDevice();
    }
}
