/*
 * Maps colour modes to integer codes and back with a linear scan over the four constants.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Colour (gamma) modes. nativeValue is this SDK's own numbering (the device's codes are not in its sources); the
 * camera driver stand-in uses the same.
 */
public enum GammaMode {
    STAND(0),
    LOG(1),
    VIVID(2),
    FLAT(3);

    public final int nativeValue;

    GammaMode(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * null for a value no constant has.
     */
    public static GammaMode nativeValueOf(int value) {
        // For example, 2 gives VIVID, while 4 gives null, so callers must handle an unknown code.
        for (GammaMode item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
