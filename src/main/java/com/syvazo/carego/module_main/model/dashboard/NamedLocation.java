/*
 * Pairs a name with two Gps positions, gps and amapGps, set by the constructor; the fields are
 * public, so direct access and the getters see the same values.
 */
package com.syvazo.carego.module_main.model.dashboard;

import com.syvazo.carego.module_main.map.bean.Gps;

public class NamedLocation {

    public String name;
    public Gps gps;
    public Gps amapGps;

    public NamedLocation(String name, Gps gps, Gps amapGps) {
        this.gps = gps;
        this.amapGps = amapGps;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Gps getGps() {
        return gps;
    }

    public Gps getAmapGps() {
        return amapGps;
    }
}
