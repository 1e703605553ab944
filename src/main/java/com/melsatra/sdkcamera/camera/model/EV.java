/*
 * Wraps an integer exposure-compensation code with value equality; the shared constants run from
 * -40 to 40 in steps of 5.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * EV基模型
 */

public class EV {

    public static final EV EV_MINUS_4 = new EV(-40);
    public static final EV EV_MINUS_3P5 = new EV(-35);
    public static final EV EV_MINUS_3 = new EV(-30);
    public static final EV EV_MINUS_2P5 = new EV(-25);
    public static final EV EV_MINUS_2 = new EV(-20);
    public static final EV EV_MINUS_1P5 = new EV(-15);
    public static final EV EV_MINUS_1 = new EV(-10);
    public static final EV EV_MINUS_0P5 = new EV(-5);
    public static final EV EV_0 = new EV(0);
    public static final EV EV_0P5 = new EV(5);
    public static final EV EV_1 = new EV(10);
    public static final EV EV_1P5 = new EV(15);
    public static final EV EV_2 = new EV(20);
    public static final EV EV_2P5 = new EV(25);
    public static final EV EV_3 = new EV(30);
    public static final EV EV_3P5 = new EV(35);
    public static final EV EV_4 = new EV(40);

    public final int nativeValue;

    public EV(int value) {
        nativeValue = value;
    }

    /**
     * Accepts any int, including zero and negatives, and never returns null; nativeValueOf(-15) is
     * a new object but equals EV_MINUS_1P5.
     */
    public static EV nativeValueOf(int value) {
        return new EV(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // Requiring the exact class means an instance of a subclass never equals an EV.
        if (getClass() != obj.getClass()) {
            return false;
        }

        return nativeValue == ((EV) obj).nativeValue;
    }
}
