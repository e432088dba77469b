// Stand-in for FastBle's BleException (library not served): a failure code and its description.
package com.clj.fastble.exception;

public abstract class BleException {
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", description='" + description + "'}";
    }
}
