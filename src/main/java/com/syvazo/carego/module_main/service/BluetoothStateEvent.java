/*
 * Immutable value posted on the event bus by BluetoothStateReceiver to report whether the
 * Bluetooth adapter is enabled.
 */
package com.syvazo.carego.module_main.service;

/**
 * 蓝牙状态事件
 */
public class BluetoothStateEvent {

    // 蓝牙是否打开
    private boolean enabled = false;

    public BluetoothStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
