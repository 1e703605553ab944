/*
 * Wraps a positive integer code for the EV interval setting, with value equality and shared
 * constants from 3 to 40.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * EVInterval基模型
 */

public class EVInterval {

    /**
     * The constants are unevenly spaced: 3, 5, 6, 7, then gaps of 3 or 4 up to 40.
     */
    public static final EVInterval EV_INTERVAL_3 = new EVInterval(3);
    public static final EVInterval EV_INTERVAL_5 = new EVInterval(5);
    public static final EVInterval EV_INTERVAL_6 = new EVInterval(6);
    public static final EVInterval EV_INTERVAL_7 = new EVInterval(7);
    public static final EVInterval EV_INTERVAL_10 = new EVInterval(10);
    public static final EVInterval EV_INTERVAL_13 = new EVInterval(13);
    public static final EVInterval EV_INTERVAL_16 = new EVInterval(16);
    public static final EVInterval EV_INTERVAL_20 = new EVInterval(20);
    public static final EVInterval EV_INTERVAL_23 = new EVInterval(23);
    public static final EVInterval EV_INTERVAL_26 = new EVInterval(26);
    public static final EVInterval EV_INTERVAL_30 = new EVInterval(30);
    public static final EVInterval EV_INTERVAL_33 = new EVInterval(33);
    public static final EVInterval EV_INTERVAL_36 = new EVInterval(36);
    public static final EVInterval EV_INTERVAL_40 = new EVInterval(40);

    public final int nativeValue;

    public EVInterval(int value) {
        nativeValue = value;
    }

    public static EVInterval nativeValueOf(int value) {
        // Only strictly positive codes produce an instance; 0 and negatives yield null. Example:
        // nativeValueOf(10) returns an instance equal to EV_INTERVAL_10.
        if (value > 0) {
            return new EVInterval(value);
        } else {
            return null;
        }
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

        // Only the code is compared, so a decoded value and a constant with the same number are
        // equal although they are different objects.
        return nativeValue == ((EVInterval) obj).nativeValue;
    }
}
