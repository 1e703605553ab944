/*
 * Maps per-lens exposure modes to integer codes and back with a linear scan.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Per-lens exposure modes. nativeValue is this SDK's own numbering (the device's codes are not in its sources); the
 * camera driver stand-in uses the same.
 */
public enum PanoExposureMode {
    OFF(0),
    ON(1),
    LIGHT(2),
    LSOLATED(3);

    public final int nativeValue;

    PanoExposureMode(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * null for a value no constant has.
     */
    public static PanoExposureMode nativeValueOf(int value) {
        // For example, 1 gives ON and 3 gives LSOLATED, while anything outside 0 to 3 gives null.
        for (PanoExposureMode item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
