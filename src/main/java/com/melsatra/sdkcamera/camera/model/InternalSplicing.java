/*
 * Two-way mapping between the camera's stitching boolean and a named value; nativeValueOf never
 * returns null.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * In-camera stitching switch; nativeValue is the camera's boolean.
 */
public enum InternalSplicing {
    ON(true),
    OFF(false);

    public final boolean nativeValue;

    InternalSplicing(boolean nativeValue) {
        this.nativeValue = nativeValue;
    }

    public static InternalSplicing nativeValueOf(boolean value) {
        return value ? ON : OFF;
    }
}
