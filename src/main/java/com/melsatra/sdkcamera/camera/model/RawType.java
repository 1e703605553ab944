/*
 * Maps raw capture types to integer codes and back with a linear scan over six constants.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Raw capture types. nativeValue is this SDK's own numbering (the device's codes are not in its sources); the
 * camera driver stand-in uses the same.
 */
public enum RawType {
    OFF(0),
    DNG(1),
    PURESHOT(2),
    PURESHOT_RAW(3),
    INSP(4),
    INSP_RAW(5);

    public final int nativeValue;

    RawType(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * null for a value no constant has.
     */
    public static RawType nativeValueOf(int value) {
        // For example, 0 gives OFF and 5 gives INSP_RAW, while 6 gives null.
        for (RawType item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
