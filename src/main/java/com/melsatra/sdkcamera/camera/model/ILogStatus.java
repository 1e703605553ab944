/*
 * Two-way mapping between the camera's i-Log boolean and a named value; nativeValueOf never
 * returns null.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * i-Log switch; nativeValue is the camera's boolean.
 */
public enum ILogStatus {
    ON(true),
    OFF(false);

    public final boolean nativeValue;

    ILogStatus(boolean nativeValue) {
        this.nativeValue = nativeValue;
    }

    public static ILogStatus nativeValueOf(boolean value) {
        return value ? ON : OFF;
    }
}
