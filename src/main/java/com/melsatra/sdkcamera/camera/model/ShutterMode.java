/*
 * Maps the camera's sport-mode level to a shutter mode. Levels 0 to 2 give AUTO, SPORT and FASTER,
 * and any other level gives null.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Shutter modes; nativeValue is the camera's sport-mode level (0 off).
 */
public enum ShutterMode {
    AUTO(0),
    SPORT(1),
    FASTER(2);

    public final int nativeValue;

    ShutterMode(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * null for a value no constant has.
     */
    public static ShutterMode nativeValueOf(int value) {
        for (ShutterMode item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
