/*
 * Adapts the three BleSession.WriteCallback events into abstract hooks that also receive the
 * device address given at construction. One handler class can then serve writes to several
 * connected devices while each callback still knows its target.
 */
package com.syvazo.carego.module_device.bluetooth.multi_connect;

import com.clj.fastble.exception.BleException;
import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.GattPacket;

public abstract class BleDataHandler implements BleSession.WriteCallback {
    /**
     * Set only by the constructor and passed unchanged to every hook, so a null address reaches
     * each hook as null.
     */
    private String deviceAddress;

    public BleDataHandler(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    @Override
    public void onWriteSuccess() {
        // A successful write maps to onPrepare, not to a data hook; any reply data arrives
        // separately through onResponse and onDataReady.
        onPrepare(deviceAddress);
    }

    @Override
    public void onWriteFailure(BleException exception) {
        onFailure(deviceAddress, exception);
    }

    @Override
    public void onResponse(GattPacket response) {
        onDataReady(deviceAddress, response);
    }

    public abstract void onPrepare(String deviceAddress);

    public abstract void onFailure(String deviceAddress, BleException exception);

    public abstract void onDataReady(String deviceAddress, GattPacket packet);

}
