/*
 * Upper ISO limits for auto exposure, with fewer steps than ISO. A number that ISO accepts, such
 * as 100 or 200, gives null here.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Upper ISO limits for auto exposure. nativeValue is the ISO number (0 for auto).
 */
public enum ISOTopLimit {
    ISO_TOP_LIMIT_AUTO(0),
    ISO_TOP_LIMIT_400(400),
    ISO_TOP_LIMIT_800(800),
    ISO_TOP_LIMIT_1600(1600),
    ISO_TOP_LIMIT_3200(3200);

    public final int nativeValue;

    ISOTopLimit(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * null for a value no constant has.
     */
    public static ISOTopLimit nativeValueOf(int value) {
        // For example, 1600 gives ISO_TOP_LIMIT_1600, while 3000 gives null.
        for (ISOTopLimit item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
