/*
 * Maps each photo HDR mode to an integer code and to the key string used in the camera's params
 * file. nativeValueOf turns a code back into a constant by scanning the constants in declaration
 * order and returning the first match.
 */
package com.melsatra.sdkcamera.camera.model.proto;

/**
 * Photo HDR types. nativeValue is this SDK's own numbering (the device's codes are not in its
 * sources); the camera driver stand-in uses the same. jsonKey is the name in the camera's params
 * file.
 */
public enum PhotoHdrType {
    HDR_OFF(0, "OFF"),
    HDR_ON(1, "ON"),
    HDR_AEB(2, "AEB");

    public final int nativeValue;
    public final String jsonKey;

    PhotoHdrType(int nativeValue, String jsonKey) {
        this.nativeValue = nativeValue;
        this.jsonKey = jsonKey;
    }

    /**
     * null for a value no constant has.
     */
    public static PhotoHdrType nativeValueOf(int value) {
        for (PhotoHdrType item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        // No constant matched, so every caller has to handle null for any code other than 0, 1 or
        // 2.
        return null;
    }
}
