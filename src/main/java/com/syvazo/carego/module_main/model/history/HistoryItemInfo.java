/*
 * Holds a time, an enabled flag and a name, exposed through getters only, with no setters or
 * constructor.
 */
package com.syvazo.carego.module_main.model.history;

public class HistoryItemInfo {
    private long time;
    private boolean enabled;
    private String name;


    public long getTime() {
        return time;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public String getName() {
        return name;
    }

}
