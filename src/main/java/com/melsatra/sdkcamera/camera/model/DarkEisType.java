/*
 * Two-way mapping between the camera's boolean and a named on/off value; nativeValueOf never
 * returns null.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Low-light stabilisation switch; nativeValue is the camera's boolean.
 */
public enum DarkEisType {
    ON(true),
    OFF(false);

    public final boolean nativeValue;

    DarkEisType(boolean nativeValue) {
        this.nativeValue = nativeValue;
    }

    public static DarkEisType nativeValueOf(boolean value) {
        return value ? ON : OFF;
    }
}
