/*
 * Maps exposure programs to integer codes and back. nativeValueOf checks constants in declaration
 * order and returns the first whose code matches.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Exposure programs. nativeValue is this SDK's own numbering (the device's codes are not in its sources); the
 * camera driver stand-in uses the same.
 */
public enum Exposure {
    AUTO(0),
    ISO_FIRST(1),
    SHUTTER_FIRST(2),
    MANUAL(3),
    ADAPTIVE(4),
    FULL_AUTO(5);

    public final int nativeValue;

    Exposure(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * null for a value no constant has.
     */
    public static Exposure nativeValueOf(int value) {
        // For example, 3 gives MANUAL and 5 gives FULL_AUTO, while 6 or -1 match nothing.
        for (Exposure item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
