/*
 * Holds a version, length and ROM version, each -1 until assigned, plus a four-byte uid that
 * toString prints through BleUtils.bytesToString.
 */
package com.syvazo.carego.module_device.ota;

import com.syvazo.carego.module_device.bluetooth.BleUtils;

public class BinFileInfo {
    public long version = -1L;
    public long length = -1L;
    public long romVersion = -1L;
    public byte[] uid = new byte[4];

    @Override
    public String toString() {
        return "BinFileInfo{" + "ver=" + version + ", len=" + length + ", rom_ver=" + romVersion
                + ", uid=" + BleUtils.bytesToString(uid) + "}";
    }
}
