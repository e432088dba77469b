/*
 * Turns BleSession notification events into hooks tagged with a device address. onOpened becomes
 * onPrepare, and each CharacteristicValue goes first to onRawResult and then, if it parses into a
 * GattPacket, to onDataReady. onClosed becomes onFinish. Only onDataReady must be implemented; the
 * other hooks do nothing by default.
 */
package com.syvazo.carego.module_device.bluetooth.multi_connect;

import com.syvazo.carego.module_device.bluetooth.BleSession;
import com.syvazo.carego.module_device.bluetooth.CharacteristicValue;
import com.syvazo.carego.module_device.bluetooth.GattPacket;

public abstract class BleResultHandler implements BleSession.NotifyCallback {
    private String deviceAddress;

    /**
     * Leaves deviceAddress null, so every hook then receives null as its address.
     */
    public BleResultHandler() {

    }

    public BleResultHandler(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    @Override
    public void onOpened() {
        onPrepare(deviceAddress);
    }

    @Override
    public void onData(CharacteristicValue val) {
        // Raw delivery comes before parsing, so subclasses see every value, including ones that
        // yield no packet.
        onRawResult(deviceAddress, val);
        // Parsed packets are only delivered when the raw value could be decoded
        GattPacket packet = new GattPacket.RawPacketBuilder().setRaw(val.getValue()).build();
        if (packet != null) {
            onDataReady(deviceAddress, packet);
        }
    }

    @Override
    public void onClosed() {
        onFinish(deviceAddress);
    }

    public void onPrepare(String deviceAddress) {

    }

    public abstract void onDataReady(String deviceAddress, GattPacket packet);

    public void onRawResult(String deviceAddress, CharacteristicValue raw) {

    }

    public void onFinish(String deviceAddress) {

    }
}
