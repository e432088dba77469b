package com.syvazo.carego.module_device;

public class DeviceFlags {

    /**
     * Zero means no flag, matching an int's default value.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_SET = 1;
}
