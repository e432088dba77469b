package com.syvazo.carego.module_base.base;

/**
 * Posted by the application when the app goes to the background (true) or comes back (false).
 */
public class BooleanHolder {
    private final boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
