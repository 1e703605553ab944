package com.clj.fastble.exception;

/**
 * Stand-in for FastBle's BleException: a BLE failure with its code.
 */
public class BleException {

    private final int code;
    private final String description;

    /**
     * Public and concrete here; FastBle's BleException is abstract and is built only through its
     * subclasses.
     */
    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
