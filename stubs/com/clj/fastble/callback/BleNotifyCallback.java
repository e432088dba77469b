// Stand-in for FastBle's BleNotifyCallback (library not served). The in-tree base
// (BleBaseCallback) holds the characteristic uuid as key and the Handler that delivers the
// notifications.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback extends BleBaseCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
