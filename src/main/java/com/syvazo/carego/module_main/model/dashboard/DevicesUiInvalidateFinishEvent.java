package com.syvazo.carego.module_main.model.dashboard;

/**
 * The dashboard has redrawn its devices.
 */
public class DevicesUiInvalidateFinishEvent {
}
