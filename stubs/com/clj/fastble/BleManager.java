package com.clj.fastble;

import com.clj.fastble.data.BleDevice;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for FastBle's BleManager (the maker's modified copy is not served): the phone's BLE
 * side, holding the devices the camera driver stand-in has connected.
 */
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    /** MAC addresses of the connected devices. */
    public final Set<String> connected = new HashSet<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** A connection's priority can be raised only while it is up. */
    public boolean requestConnectionPriority(BleDevice bleDevice, int connectionPriority) {
        // Ignores connectionPriority, whereas FastBle's BleManager passes it to the device's
        // BluetoothGatt.requestConnectionPriority.
        return connected.contains(bleDevice.getMac());
    }

    /** Drops every connection. */
    public void c() {
        connected.clear();
    }
}
