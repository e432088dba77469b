package com.syvazo.carego.module_main.ui.setting.device;

/**
 * Declares no members, so only the type itself can be used.
 */
public class SettingDeviceMarker {
}
