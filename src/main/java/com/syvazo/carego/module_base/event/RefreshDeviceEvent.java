package com.syvazo.carego.module_base.event;

/**
 * Posted after devices were added, removed or renamed: the device list is to be loaded again.
 */
public class RefreshDeviceEvent {
}
