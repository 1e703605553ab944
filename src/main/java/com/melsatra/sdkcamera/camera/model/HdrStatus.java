/*
 * Two-way mapping between the camera's HDR boolean and a named value; nativeValueOf never returns
 * null.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Video HDR switch; nativeValue is the camera's boolean.
 */
public enum HdrStatus {
    ON(true),
    OFF(false);

    public final boolean nativeValue;

    HdrStatus(boolean nativeValue) {
        this.nativeValue = nativeValue;
    }

    public static HdrStatus nativeValueOf(boolean value) {
        return value ? ON : OFF;
    }
}
