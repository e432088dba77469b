/*
 * Passes a numeric code and description through fastble's BleException; CODE_DEFAULT supplies code
 * 0.
 */
package com.syvazo.carego.module_device.bluetooth.multi_connect;

import com.clj.fastble.exception.BleException;

public class DeviceBleException extends BleException {
    public static final int CODE_DEFAULT = 0;

    public DeviceBleException(int code, String description) {
        super(code, description);
    }


}
