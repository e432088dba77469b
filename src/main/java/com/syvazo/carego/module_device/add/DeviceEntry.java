package com.syvazo.carego.module_device.add;

/**
 * Holds a display label and a kind code, both fixed at construction.
 */
public class DeviceEntry {

    String label;
    private int kind;

    public DeviceEntry(String label, int kind) {
        this.label = label;
        this.kind = kind;
    }

    public String getLabel() {
        return label;
    }

    public int getKind() {
        return kind;
    }

}
