/*
 * Maps sensor mode codes to constants. With one constant, nativeValueOf returns PANORAMA for 1 and
 * null for every other value.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Camera sensor modes. nativeValue is this SDK's own numbering (the device's codes are not in its sources); the
 * camera driver stand-in uses the same.
 */
public enum SensorMode {
    PANORAMA(1);

    public final int nativeValue;

    SensorMode(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * null for a value no constant has.
     */
    public static SensorMode nativeValueOf(int value) {
        // Callers must handle null, since any code other than 1, including 0, finds nothing.
        for (SensorMode item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
