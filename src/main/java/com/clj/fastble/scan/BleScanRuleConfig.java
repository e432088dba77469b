/*
 * Scan filter settings built through the nested Builder: build creates an empty config and
 * applyConfig copies all six Builder fields into it, so the config has no setters of its own. Only
 * the service uuids and the timeout can be changed through the Builder; names, mac, fuzzy and
 * autoConnect keep their defaults.
 */
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {
    private UUID[] serviceUuids = null;//蓝牙广播 Service 的 uuid，只扫描指定 uuid 的蓝牙设备
    private String[] deviceNames = null;//设备的蓝牙名称（广播名称）
    private String deviceMac = null;//设备的蓝牙 mac 地址，只扫描指定 mac 地址的蓝牙设备
    private boolean fuzzy = false;//是否模糊匹配
    private boolean autoConnect = false;
    private long scanTimeOut = 10000;//扫描超时时间

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }


    public static class Builder {
        private UUID[] serviceUuids = null;
        private String[] deviceNames = null;
        private String deviceMac = null;
        private boolean fuzzy = false;//是否模糊匹配
        private boolean autoConnect = false;
        /**
         * Same default of 10000 as the config's own field, so a config starts from the same
         * timeout however it is made.
         */
        private long scanTimeOut = 10000;

        public Builder setServiceUuid(UUID[] uuids) {
            this.serviceUuids = uuids;
            return this;
        }

        /**
         * 扫描超时时间
         */
        public Builder setScanTimeOut(long timeOut) {
            this.scanTimeOut = timeOut;
            return this;
        }



        public BleScanRuleConfig build() {
            BleScanRuleConfig bleScanRuleConfig = new BleScanRuleConfig();
            applyConfig(bleScanRuleConfig);
            return bleScanRuleConfig;
        }

        /**
         * Arrays are assigned by reference, so configs built from one Builder share its uuid and
         * name arrays.
         */
        void applyConfig(BleScanRuleConfig bleScanRuleConfig) {
            bleScanRuleConfig.serviceUuids = this.serviceUuids;
            bleScanRuleConfig.deviceNames = this.deviceNames;
            bleScanRuleConfig.deviceMac = this.deviceMac;
            bleScanRuleConfig.fuzzy = this.fuzzy;
            bleScanRuleConfig.autoConnect = this.autoConnect;
            bleScanRuleConfig.scanTimeOut = this.scanTimeOut;
        }
    }
}
