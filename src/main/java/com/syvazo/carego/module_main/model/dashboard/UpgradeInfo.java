/*
 * Holds a version string and an availability flag, both set in the constructor and read through
 * getters.
 */
package com.syvazo.carego.module_main.model.dashboard;

public class UpgradeInfo {
    String version;
    boolean available;

    public UpgradeInfo(String version, boolean available) {
        this.version = version;
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }


    public String getVersion() {
        return version;
    }

}
