/*
 * Checks how the advertised device name is pulled from raw advertising bytes, including a length
 * that runs past the end, data with no name record, and null.
 */
package com.syvazo.carego.module_device.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothUtilsTest {

    @Test
    public void nameIsFoundAfterFlagsAndServiceList() {
        // Each record starts with a length byte that counts its type byte and data, so 0x05, 0x09
        // is followed by four name bytes, 'A' to 'D'.
        byte[] adv = {0x02, 0x01, 0x06, 0x03, 0x03, (byte) 0xF0, (byte) 0xFF, 0x05, 0x09, 'A', 'B', 'C', 'D'};
        assertEquals("ABCD", BluetoothUtils.parseAdvertisedName(adv));
    }

    @Test
    public void badLengthOrNoNameGivesNull() {
        // The length 0x09 promises more bytes than follow, so no name is read.
        assertNull(BluetoothUtils.parseAdvertisedName(new byte[]{0x09, 0x09, 'A'}));
        assertNull(BluetoothUtils.parseAdvertisedName(new byte[]{0x02, 0x01, 0x06}));
        assertNull(BluetoothUtils.parseAdvertisedName(null));
    }
}
