/*
 * Converts scanned BLE devices into DeviceInfo by parsing an advertised name of the form
 * name-typeflag, and formats bare hex UUIDs and MAC addresses. toDeviceInfoList relies on
 * toDeviceInfo returning null for rejected names and skips entries whose type part is not numeric.
 */
package com.syvazo.carego.module_device.bluetooth;

import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.utils.RegionUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceBleUtil {
    private static String tag = "DeviceBleUtil";

    public static DeviceInfo toDeviceInfo(BleDevice device) {
        if (device == null) return null;
        int type = 0;
        String flag = "0";
        String finalName;
        if (device.getScanRecord() != null) {
            // The name parsed from the scan record is preferred; getName is the fallback when
            // there is no record or it yields null.
            finalName = BluetoothUtils.parseAdvertisedName(device.getScanRecord());
        } else {
            finalName = device.getName();
        }
        if (finalName == null) finalName = device.getName();
        Log.d(tag, "convertToModel-->scanrecord name:" + BluetoothUtils.parseAdvertisedName(device.getScanRecord()) + " /getName:" + device.getName() + " final name:" + finalName);
        String name = "";
        // Names with no hyphen are rejected, as are empty names.
        if (TextUtils.isEmpty(finalName) || !finalName.contains("-"))
            return null;
        String[] split = finalName.split("-");
        if (split != null && split.length >= 2) {
            name = split[0];
            if (!TextUtils.isEmpty(split[1])) {
                // Example: "ABC-31" gives name ABC, type 3 and flag "1"; "ABC-123" gives type 123
                // and flag "0". Parts after the second hyphen are ignored, and a non-digit type
                // throws NumberFormatException.
                if (split[1].length() == 2) {
                    type = Integer.parseInt(String.valueOf(split[1].charAt(0)));
                    flag = String.valueOf(split[1].charAt(1));
                } else {
                    type = Integer.parseInt(split[1]);
                    flag = "0";
                }
            }
        }

        // Outside the primary region, devices whose flag DeviceInfo2.parseFlag accepts are
        // filtered out.
        if (RegionUtils.isNotPrimaryRegion() && DeviceInfo2.parseFlag(flag))
            return null;


        DeviceInfo deviceInfo = new DeviceInfo(
                device,
                name,
                type, flag
        );
        Log.d(tag, "convertToModel: " + deviceInfo.toString());
        return deviceInfo;

    }

    /**
     * 将uuid去掉“-”5段显示
     */
    public static String formatUuid(String id) {
        // Only a 32-character string qualifies; it is cut into groups of 8-4-4-4-12, giving 36
        // characters with four hyphens.
        if (TextUtils.isEmpty(id) || id.length() != 32) {
            return null;
        }
        return id.substring(0, 8) + "-" +
                id.substring(8, 12) + "-" +
                id.substring(12, 16) + "-" +
                id.substring(16, 20) + "-" +
                id.substring(20, id.length());
    }

    public static List<DeviceInfo> toDeviceInfoList(List<BleDevice> devices) {
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        for (BleDevice device : devices) {
            DeviceInfo deviceInfo;
            try {
                deviceInfo = toDeviceInfo(device);
            } catch (NumberFormatException e) {
                Log.d(tag, "toDeviceInfoList: skip entry, " + e.getMessage());
                continue;
            }
            if (deviceInfo != null) {
                deviceInfoList.add(deviceInfo);
            }
        }
        return deviceInfoList;
    }

    /**
     * Needs exactly 12 characters with no separators; for example "a1b2c3d4e5f6" becomes
     * "A1:B2:C3:D4:E5:F6". The characters are not checked to be hex.
     */
    public static String formatMac(String address) {
        if (TextUtils.isEmpty(address)) return null;
        char[] originChars = address.toUpperCase().toCharArray();
        if (originChars == null || originChars.length != 12)
            return null;


        String mac = "" + originChars[0] + originChars[1] +
                ":" + originChars[2] + originChars[3] +
                ":" + originChars[4] + originChars[5] +
                ":" + originChars[6] + originChars[7] +
                ":" + originChars[8] + originChars[9] +
                ":" + originChars[10] + originChars[11];
        return mac;
    }
}
