/*
 * Static Bluetooth helpers: one extracts the local name from raw advertisement bytes, and the
 * others ask the user to turn Bluetooth on or report whether the default adapter is enabled.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BluetoothUtils {

    /**
     * Walks advertisement structures laid out as a length byte, a type byte and length-1 data
     * bytes. It returns the first shortened or complete local name, trimmed, and null for null
     * input, no name or a bad length. Example: 05 09 'A' 'B' 'C' 'D' gives length 5, type 09, 4
     * data bytes, and the result "ABCD".
     */
    public static String parseAdvertisedName(byte[] advData) {
        if (advData == null)
            return null;
        ByteBuffer buffer = ByteBuffer.wrap(advData).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xFF;
            // A zero length ends the data, as does a length running past the remaining bytes.
            if (length == 0 || length > buffer.remaining())
                break;
            byte type = buffer.get();
            // The type byte counts toward length, so only length-1 data bytes follow.
            length -= 1;
            switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                case 0x14: // List of 16-bit Service Solicitation UUIDs
                    while (length >= 2) {
                        buffer.getShort();
                        length -= 2;
                    }
                    break;
                case 0x04: // Partial list of 32 bit service UUIDs
                case 0x05: // Complete list of 32 bit service UUIDs
                    while (length >= 4) {
                        buffer.getInt();
                        length -= 4;
                    }
                    break;
                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                case 0x15: // List of 128-bit Service Solicitation UUIDs
                    while (length >= 16) {
                        buffer.getLong();
                        buffer.getLong();
                        length -= 16;
                    }
                    break;
                case (byte) 0x08: // Shortened local name
                case (byte) 0x09: // Complete local name
                    byte[] nameBytes = new byte[length];
                    buffer.get(nameBytes, 0, length);
                    // Decoded with the platform default charset, and trimmed to drop padding.
                    String name = new String(nameBytes).trim();
                    return name;
                case (byte) 0xFF: // Manufacturer specific data
                    // Only the two-byte company field is read here; the rest of the payload is
                    // skipped below.
                    if (length >= 2) {
                        buffer.getShort();
                        length -= 2;
                    }
                    break;
                case 0x01: // Flags
                    if (length >= 1) {
                        buffer.get();
                        length--;
                    }
                    break;
                default: // skip
                    break;
            }
            // Skips whatever the case left unread, so the next pass starts on the next length
            // byte. A 16-bit list with 3 data bytes reads one short and skips 1 byte.
            if (length > 0) {
                ((Buffer) buffer).position(buffer.position() + length);
            }
        }
        return null;
    }

    public static void requestEnable(Activity activity) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 1; the user's answer arrives in the activity's onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    public static boolean isBluetoothEnabled() {
        boolean isEnabled = false;
        // Devices with no Bluetooth adapter report false.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null)
            isEnabled = adapter.isEnabled();
        return isEnabled;
    }
}
