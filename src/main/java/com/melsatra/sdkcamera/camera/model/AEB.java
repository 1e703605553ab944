/*
 * Wraps an int code for one AEB setting, with shared constants for 3, 5, 7 and 9 and value
 * equality, so an instance decoded by nativeValueOf equals the matching constant.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * AEB基模型
 */

public class AEB {

    public static final AEB AEB_3 = new AEB(3);
    public static final AEB AEB_5 = new AEB(5);
    public static final AEB AEB_7 = new AEB(7);
    public static final AEB AEB_9 = new AEB(9);

    public final int nativeValue;

    public AEB(int value) {
        nativeValue = value;
    }

    public static AEB nativeValueOf(int value) {
        // Codes of zero or below yield null rather than an instance.
        if (value <= 0) {
            return null;
        }
        return new AEB(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        return nativeValue == ((AEB) obj).nativeValue;
    }
}
