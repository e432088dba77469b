/*
 * Declares no fields or methods, so an instance conveys only its type.
 */
package com.syvazo.carego.module_main.model.dashboard;

public class DeviceStateRefreshEvent {
}
