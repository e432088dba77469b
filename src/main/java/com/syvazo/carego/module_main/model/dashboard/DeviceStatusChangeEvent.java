package com.syvazo.carego.module_main.model.dashboard;

/**
 * Posted when a tag's state changed, so that screens showing tags update.
 */
public class DeviceStatusChangeEvent {


}
