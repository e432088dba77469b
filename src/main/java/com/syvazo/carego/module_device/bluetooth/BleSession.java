/*
 * Wraps the BLE library for one connection at a time: connect or connectAddress stores a single
 * ConnectionCallback and starts a GATT link, and bleGattCallback turns that link's events into
 * calls on it. A link counts as connected only after an MTU of 0x0200 (512) is set; if setting it
 * fails, the device is disconnected and the failure is reported. listenNotify and write act on a
 * given service and characteristic and do nothing but report failure when the device manager has
 * no connected devices. The three nested interfaces are the contract that BleClient and
 * DeviceConnector implement.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.GattException;
import com.syvazo.common.util.Logger;

import java.util.ArrayList;

public class BleSession {

    private BluetoothDeviceManager bleManager = new BluetoothDeviceManager();

    private String tag = getClass().getSimpleName();
    /**
     * One connection callback at a time: each connect replaces it, and disconnect() clears it.
     */
    private ConnectionCallback callback;
    private ArrayList<ConnectionCallback> listeners = new ArrayList<>();

    private BleGattCallback bleGattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            Logger.debug(tag, "开始连接");
            if (callback != null) {
                callback.onConnecting();
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            Logger.debug(tag, "连接成功,开始设置MTU");

            // 用来设置或提高MTU的数值
            BleManager.getInstance().setMtu(bleDevice, 0x0200, new BleMtuChangedCallback() {
                @Override
                public void onMtuChanged(int mtu) {
                    // 会回调这里，说明mtu设置成功且被设备支持
                    Logger.debug(tag, "设置MTU成功，并获得当前设备传输支持的MTU值:" + mtu);
                    if (callback != null) {
                        callback.onConnected(bleDevice);
                    }

                }

                @Override
                public void onSetMTUFailure(BleException exception) {
                    // 会回调这里，检查是否mtu设置成功，被设备支持
                    Logger.debug(tag, "设置MTU失败:" + exception.toString());
                    // The device is disconnected before the callback hears onConnectFailed.
                    bleManager.disconnectDevice(bleDevice);
                    if (callback != null) {
                        callback.onConnectFailed();
                    }

                }
            });

        }

        @Override
        public void onConnectFail(BleDevice device, BleException exception) {
            Logger.debug(tag, "连接失败 " + exception.toString());
            if (callback != null) {
                callback.onConnectFailed();
            }
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            Logger.debug(tag, "连接中断,是否为主动端口 " + isActiveDisConnected + " ,status is " + status);
            // Disconnects the library marks as active are not reported; only other drops reach
            // onDisconnected, after which the library's connection to the device is also released.
            if (isActiveDisConnected) {
                return;
            }

            if (callback != null) {
                callback.onDisconnected();
            }
            BleManager.getInstance().disconnect(device);
        }
    };

    public static BleSession getInstance() {
        return BleSession.InstanceHolder.instance;
    }

    public void disconnect(BleDevice bleDevice) {
        bleManager.disconnectDevice(bleDevice);
    }

    public void connect(BleDevice bleDevice, ConnectionCallback callback) {
        this.callback = callback;
        // Any existing link to this device is dropped first, so the connect starts from a closed
        // state.
        bleManager.disconnectDevice(bleDevice);
        bleManager.connectDevice(bleDevice, bleGattCallback);
    }

    public void listenNotify(final BleDevice device, String serviceUuid, String notifyUuid, final NotifyCallback callback) {
        // With no connected device the callback hears onClosed at once and no subscription is
        // made.
        if (!bleManager.hasConnectedDevices()) {
            if (callback != null) {
                callback.onClosed();
            }
            return;
        }
        BleManager.getInstance().notify(
                device,
                serviceUuid,
                notifyUuid,
                new BleNotifyCallback() {
                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // 通知回调，可以用类似socket的 Input Stream进行数据的读取
                        String str = BleUtils.toHex(data);
                        Logger.debug(tag, "打开通知后，设备发过来的数据将在这里出现:" + str);
                        // Data is forwarded both raw and as hex, and only when the hex text is
                        // non-null.
                        if (null != str && callback != null) {
                            callback.onData(new CharacteristicValue(data, str));
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        // 打开通知失败
                        Logger.debug(tag, "打开通知操作失败, " + exception);
                        if (bleManager != null) {
                            // A failed subscription also drops the link, then reports onClosed.
                            bleManager.disconnectDevice(device);
                        }

                        if (callback != null) {
                            callback.onClosed();
                        }
                    }

                    @Override
                    public void onNotifySuccess() {
                        Logger.debug(tag, "打开通知操作成功");
                        if (callback != null) {
                            callback.onOpened();
                        }

                    }
                });
    }

    public void write(BleDevice device, String serviceUuid, String uuid, byte[] data, WriteCallback callback) {

        // With no connected device the write fails at once with GattException(0) and never reaches
        // the library.
        if (!bleManager.hasConnectedDevices()) {
            Logger.debug(tag, "write: not device connect,skip write!!!");
            if (callback != null) {
                callback.onWriteFailure(new GattException(0));
            }
            return;
        }
        // 这里因为使用的固定的特征 uuid，所以 不用选择。直接写。
        BleManager.getInstance().write(
                device,
                serviceUuid,
                uuid,
                data,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Logger.debug(tag, "写入成功");
                        if (callback != null) {
                            callback.onWriteSuccess();
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // 发送数据失败
                        Logger.debug(tag, "写入失败:" + exception.toString());
                        if (callback != null) {
                            callback.onWriteFailure(exception);
                        }
                    }
                });
    }

    public void connectAddress(String address, ConnectionCallback callback) {
        this.callback = callback;
        bleManager.connectDevice(address, bleGattCallback);
    }

    /**
     * Drops every link and forgets the callback, so later link events are not forwarded.
     */
    public void disconnect() {
        bleManager.disconnectAll();
        callback = null;
    }


    private static class InstanceHolder {
        private static final BleSession instance = new BleSession();
    }


    public interface ConnectionCallback {
        void onConnecting();

        void onConnected(BleDevice device);

        void onConnectFailed();
        /**
         * Optional with an empty default; in this code it is called from DeviceConnector's
         * authentication path after a 408 write failure.
         */
        default void onAuthTimeout(){};

        void onDisconnected();
    }

    public interface NotifyCallback {
        void onOpened();

        void onData(CharacteristicValue value);

        void onClosed();
    }

    public interface WriteCallback {
        void onWriteSuccess();

        void onWriteFailure(BleException exception);

        /**
         * Receives the reply packet matched by id in BleClient, unlike onWriteSuccess, which only
         * reports that the bytes were written.
         */
        void onResponse(GattPacket packet);
    }
}
