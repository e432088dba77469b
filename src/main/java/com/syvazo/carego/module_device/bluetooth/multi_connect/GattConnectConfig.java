/*
 * Holds the inputs for BleConnectManager.scanAndConnect: a user id, the device ids to connect, and
 * per-device version and model maps keyed by id. The Builder collects devices one at a time, and
 * build hands over the Builder's own list and maps. Adding devices to the Builder after build
 * therefore also changes the config already built.
 */
package com.syvazo.carego.module_device.bluetooth.multi_connect;

import java.util.ArrayList;
import java.util.HashMap;

public class GattConnectConfig {

    private String userId;

    private ArrayList<String> deviceIds;
    private HashMap<String,String> deviceVersions;

    private HashMap<String,String> deviceModels;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceIds(ArrayList<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setDeviceVersions(HashMap<String, String> deviceVersions) {
        this.deviceVersions = deviceVersions;
    }

    public ArrayList<String> getDeviceIds() {
        return deviceIds;
    }

    public String getUserId() {
        return userId;
    }


    public void setDeviceModels(HashMap<String, String> deviceModels) {
        this.deviceModels = deviceModels;
    }

    public HashMap<String, String>  getDeviceVersions() {
        return deviceVersions;
    }

    public HashMap<String, String> getDeviceModels() {
        return deviceModels;
    }

    /**
     * Leaves out versions and models, so the scanAndConnect log shows only the user and ids.
     */
    @Override
    public String toString() {
        return "MultiDeviceGattConnectConfig{" +
                "userId='" + userId + '\'' +
                ", deviceIds=" + deviceIds +
                '}';
    }

    public static class Builder{
        private String userId;

        private ArrayList<String> deviceIds = new ArrayList<>();
        private  HashMap<String,String> deviceVersions=new HashMap<>();
        private HashMap<String,String> deviceModels = new HashMap<>();


        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * A repeated id is appended to the list again while its map entries are overwritten, so
         * scanAndConnect calls addDevice twice for it with the latest version and model.
         */
        public Builder addDevice(String deviceId,String version, String model) {
            this.deviceIds.add(deviceId);
            this.deviceVersions.put(deviceId,version);
            this.deviceModels.put(deviceId,model);
            return this;
        }

        public GattConnectConfig build() {
            GattConnectConfig config = new GattConnectConfig();
            config.setDeviceIds(deviceIds);
            config.setUserId(userId);
            config.setDeviceVersions(deviceVersions);
            config.setDeviceModels(deviceModels);
            return config;
        }

    }
}
