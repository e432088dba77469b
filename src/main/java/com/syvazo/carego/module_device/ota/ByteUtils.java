/*
 * Splits a value into its low and high bytes and joins two bytes back into an unsigned 16-bit
 * value.
 */
package com.syvazo.carego.module_device.ota;

public class ByteUtils {

    public static byte lowByte(long x) {
        return (byte) (x & 0xFF);
    }

    /**
     * Example: high 0x81 and low 0x02 take the else branch and yield 0x8102, which is 33026.
     */
    public static long decodeLength(byte highByte, byte lowByte) {
        if ((highByte & 0x80) == 0) {
            return ((lowByte & 0xFFL) | ((long) highByte << 8));
        } else {
            // High bit set: keep it as bit 15 of the result
            return (((highByte & 0x7FL) << 8) | (lowByte & 0xFF) | 0x8000L);
        }
    }

    public static byte highByte(long x) {
        return (byte) (x >> 8);
    }
}
