package com.syvazo.carego.module_device.bluetooth;

/**
 * Bytes as hex text and back: two upper-case digits a byte, no separators. The several names are
 * one conversion each way, so the bind and auth payloads built under any of them are the same
 * bytes.
 */
public class BleUtils {

    /**
     * {0x0A, (byte) 0xFF} gives "0AFF"; null gives null.
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    public static String toHexString(byte[] data) {
        return toHex(data);
    }

    public static String bytesToHex(byte[] data) {
        return toHex(data);
    }

    public static String bytesToString(byte[] data) {
        return toHex(data);
    }

    /**
     * "0aFF" gives {0x0A, (byte) 0xFF}; two digits a byte, so the text has an even length.
     */
    public static byte[] parseHex(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    public static byte[] toBytes(String hex) {
        return parseHex(hex);
    }

    public static byte[] stringToBytes(String hex) {
        return parseHex(hex);
    }
}
