/*
 * Photo resolutions, each pairing a code with a pixel size. A size can be found by code or by
 * exact width and height, and both lookups return null when nothing matches.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Photo resolutions. nativeValue is this SDK's own numbering (the device's codes are not in its
 * sources); the camera driver stand-in uses the same.
 */
public enum PhotoResolution {
    PHOTO_11968_5984(1, 11968, 5984),
    PHOTO_5952_2976(2, 5952, 2976),
    PHOTO_5984_5984(3, 5984, 5984),
    PHOTO_2976_2976(4, 2976, 2976);

    public final int nativeValue;
    public final int width;
    public final int height;

    PhotoResolution(int nativeValue, int width, int height) {
        this.nativeValue = nativeValue;
        this.width = width;
        this.height = height;
    }

    /**
     * Codes start at 1, so 0 gives null.
     */
    public static PhotoResolution nativeValueOf(int value) {
        for (PhotoResolution resolution : values()) {
            if (resolution.nativeValue == value) {
                return resolution;
            }
        }
        return null;
    }

    /**
     * Width and height must both match in the given order. For example, (5952, 2976) gives
     * PHOTO_5952_2976, but (2976, 5952) gives null. No size appears twice, so the result is
     * unambiguous.
     */
    public static PhotoResolution sizeValueOf(int width, int height) {
        for (PhotoResolution resolution : values()) {
            if (resolution.width == width && resolution.height == height) {
                return resolution;
            }
        }
        return null;
    }
}
