/*
 * Event carrying a map from string keys to Integer counts. The constructor stores the given map,
 * and the getter returns that same instance.
 */
package com.syvazo.carego.module_device.ota;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public class OTAFinishEvent {

    private HashMap<String, Integer> deviceConnectCountMap;

    public OTAFinishEvent(HashMap<String, Integer> deviceConnectCountMap) {
        this.deviceConnectCountMap = deviceConnectCountMap;
    }

    public HashMap<String, Integer> getDeviceConnectCountMap() {
        return deviceConnectCountMap;
    }
}
