/*
 * Routes connect and disconnect calls to the BleManager singleton. disconnectAll also destroys the
 * manager and then tries to refresh the GATT cache through refreshGatt, which reaches
 * BluetoothGatt#refresh by reflection.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.syvazo.common.util.Logger;

import java.lang.reflect.Method;

class BluetoothDeviceManager {

    private String tag;

    BluetoothDeviceManager() {
        tag = getClass().getSimpleName();
    }


    // Refreshes the GATT cache of the first connected device
    private void clearCache() {
        Logger.log(tag, "deleteCache");
        // A null or empty list does nothing. Otherwise only the first connected device's GATT is
        // refreshed.
        if (BleManager.getInstance().getAllConnectedDevice() != null && BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            Logger.log(tag, "BleManager.newInstance().getAllConnectedDevice().size() > 0");
            BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt((BleDevice) BleManager.getInstance().getAllConnectedDevice().get(0));
            refreshGatt(gatt);
        }
    }

    public void disconnectAll() {
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
        // Runs after destroy, so it acts only if getAllConnectedDevice still reports a device at
        // that point.
        clearCache();
        Logger.log(tag, "disconnectAllDevice");
    }

    public void disconnectDevice(BleDevice bleDevice) {
        BleManager.getInstance().disconnect(bleDevice);
    }

    public void connectDevice(BleDevice bleDevice, BleGattCallback callback) {
        BleManager.getInstance().connect(bleDevice, callback);
    }

    public void connectDevice(String macAddress, BleGattCallback callback) {
        BleManager.getInstance().connect(macAddress, callback);
    }

    // Calls the hidden BluetoothGatt#refresh() through reflection
    public boolean refreshGatt(BluetoothGatt gatt) {
        boolean result = false;
        if (gatt != null) {
            try {
                Method refresh = BluetoothGatt.class.getMethod("refresh");
                if (refresh != null) {
                    refresh.setAccessible(true);
                    result = (boolean) refresh.invoke(gatt);
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return result;
    }


    public boolean hasConnectedDevices() {
        // Same null-and-empty check that clearCache uses before touching a device.
        return BleManager.getInstance().getAllConnectedDevice() != null && BleManager.getInstance().getAllConnectedDevice().size() > 0;
    }
}
