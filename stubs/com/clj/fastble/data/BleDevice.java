package com.clj.fastble.data;

/**
 * Stand-in for FastBle's BleDevice (the maker's modified copy of FastBle is not served): a device
 * seen on the air, with its advertised name and its MAC address.
 */
public class BleDevice {

    private final String name;
    private final String mac;

    /**
     * FastBle's BleDevice reads both from a wrapped BluetoothDevice; here they are plain strings.
     */
    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        return "BleDevice{" + name + ", " + mac + "}";
    }
}
