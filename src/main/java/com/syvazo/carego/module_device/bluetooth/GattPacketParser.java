/*
 * Converts between GattPacket objects and a fixed frame. Byte 0 holds the type bits OR'd with a
 * 5-bit payload length, byte 1 the action, byte 2 the packet id, followed by up to 27 payload
 * bytes.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.util.Log;

import androidx.annotation.Nullable;

class GattPacketParser {
    private static String tag = "GattPacketParser";

    static GattPacket pack(byte action, byte packetType, byte packetId, @Nullable byte[] data) {
        byte[] extra = new byte[30];

        // Payloads longer than 27 bytes are cut to 27, so the frame stays 30 bytes long.
        int length = data != null ? Math.min(data.length, 27) : 0;

        // E.g. NO_REPLY_TYPE with four data bytes gives 0x40 | 4 = 0x44.
        extra[0] = (byte) (packetType | length);
        extra[1] = action;
        extra[2] = packetId;

        int k = 0;
        for (int i = 3; i < 30; i++) {
            if (data != null && length > 0 && k < length) {
                extra[i] = data[k];
                k++;
            } else {
                extra[i] = (byte) 0x00;
            }
        }
        return new GattPacket(action, packetType, packetId, data,extra);
    }

    @Nullable
    static GattPacket unpack(byte[] extra) {
        if (extra == null) {
            return null;
        }
        if (extra.length > 30 || extra.length < 3) {
            return null;
        }

        // Keeps only the top two bits of byte 0. For 0x85, 0x85 >> 6 is -2; the XOR and shift give
        // 0xFFFFC080, and the cast leaves 0x80.
        byte packetType = (byte) ((((extra[0] >> 6) ^ 0b11111100)) << 6);
        byte action = extra[1];
        byte packetId = extra[2];
        byte[] data = null;
        int length = extra[0] & 0x1F;
        // Rejects a declared length the input cannot hold, e.g. length 5 in a 6-byte array.
        if (3 + length > extra.length) {
            return null;
        }
        if (length > 0) {
            data = new byte[length];
            for (int i = 3; i < 3 + length; i++) {
                data[i - 3] = extra[i];
            }
        }
        GattPacket packet = new GattPacket(action, packetType, packetId, data,extra);
        Log.d(tag, "unPack: " + packet.toString());
        return packet;
    }

    static void updatePacketId(GattPacket packet, byte packetId) {
        // Writes into the frame array, whose byte 2 carries the packet id.
        packet.getData()[2] = packetId;
    }
}
