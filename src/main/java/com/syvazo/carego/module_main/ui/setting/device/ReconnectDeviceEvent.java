package com.syvazo.carego.module_main.ui.setting.device;

/**
 * Posted after a firmware upgrade so that the beacon service connects the tags again.
 */
public class ReconnectDeviceEvent {
}
