package com.syvazo.carego.module_base.utils;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public class DeviceTypeUtils {
    /**
     * Pages that block back get an on-screen close button on devices without a hardware back key.
     */
    public static boolean shouldShowCloseButton() {
        return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }
}
