package com.syvazo.carego.module_base.event;

/**
 * Posted when the location permission has been granted.
 */
public class LocationPermissionGrantedEvent {
}
