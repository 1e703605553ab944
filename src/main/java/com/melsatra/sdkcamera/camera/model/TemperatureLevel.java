/*
 * Maps temperature codes to levels and back. The codes are not contiguous, so 0, 1 and 3 resolve,
 * while 2, like any other value, gives null.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Camera temperature levels. nativeValue is this SDK's own numbering (the device's codes are not in its sources); the
 * camera driver stand-in uses the same. Over-temperature is 3, as FlowCameraController reports it.
 */
public enum TemperatureLevel {
    NORMAL(0),
    HIGH(1),
    OVERHEAT(3);

    public final int nativeValue;

    TemperatureLevel(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * null for a value no constant has.
     */
    public static TemperatureLevel nativeValueOf(int value) {
        // For example, 3 gives OVERHEAT, while 2 gives null, so callers must handle null for an
        // unmatched code.
        for (TemperatureLevel item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
