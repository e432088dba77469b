// Stand-in for FastBle's GattException (library not served): a failure carrying an Android GATT
// status (133 no link could be made, 257 not connected, 6 no such characteristic).
package com.clj.fastble.exception;

public class GattException extends BleException {
    public GattException(int gattStatus) {
        super(gattStatus, "GATT status " + gattStatus);
    }
}
