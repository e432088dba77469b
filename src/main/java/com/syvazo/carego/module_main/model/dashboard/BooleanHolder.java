package com.syvazo.carego.module_main.model.dashboard;

/**
 * value is private with no setter, so it never changes after construction.
 */
public class BooleanHolder {
    private boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
