/*
 * Wraps an integer delay code for the time-shift feature, with value equality and shared constants
 * from 0 to 60.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * 时移功能延迟基模型
 */

public class Latency {

    /**
     * LATENCY_NONE holds 0, a value that nativeValueOf never returns an instance for.
     */
    public static final Latency LATENCY_NONE = new Latency(0);
    public static final Latency LATENCY_3 = new Latency(3);
    public static final Latency LATENCY_5 = new Latency(5);
    public static final Latency LATENCY_10 = new Latency(10);
    public static final Latency LATENCY_15 = new Latency(15);
    public static final Latency LATENCY_20 = new Latency(20);
    public static final Latency LATENCY_30 = new Latency(30);
    public static final Latency LATENCY_45 = new Latency(45);
    public static final Latency LATENCY_60 = new Latency(60);

    public final int nativeValue;

    public Latency(int value) {
        nativeValue = value;
    }

    public static Latency nativeValueOf(int value) {
        // Zero and negatives yield null, so decoding 0 gives null rather than an instance equal to
        // LATENCY_NONE.
        if (value <= 0) {
            return null;
        }
        return new Latency(value);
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

        return nativeValue == ((Latency) obj).nativeValue;
    }
}
