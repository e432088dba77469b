/*
 * An empty class: its instances carry no data beyond their type.
 */
package com.syvazo.carego.module_main.model.dashboard;

public class DevicesUiInvalidateFinishEvent {


}
