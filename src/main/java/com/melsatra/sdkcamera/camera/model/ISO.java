/*
 * Because nativeValue equals the ISO number itself, a value read as 800 maps straight to ISO_800
 * without any separate table. Lookup scans the constants in order.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * ISO settings. nativeValue is the ISO number itself (0 for auto), as the camera's params file
 * writes it.
 */
public enum ISO {
    ISO_AUTO(0),
    ISO_100(100),
    ISO_125(125),
    ISO_160(160),
    ISO_200(200),
    ISO_250(250),
    ISO_320(320),
    ISO_400(400),
    ISO_500(500),
    ISO_640(640),
    ISO_800(800),
    ISO_1000(1000),
    ISO_1250(1250),
    ISO_1600(1600),
    ISO_2000(2000),
    ISO_2500(2500),
    ISO_3200(3200);

    public final int nativeValue;

    ISO(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * null for a value no constant has.
     */
    public static ISO nativeValueOf(int value) {
        // Only exact steps match, so 300 (between steps) or 6400 (above the top) gives null.
        for (ISO item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
