/*
 * Wraps an interval length in milliseconds, with value equality and shared constants from 200 ms
 * to 120000 ms.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Interval基模型
 */

public class Interval {

    /**
     * Every value is in milliseconds: INTERVAL_0P2 holds 200 and INTERVAL_120 holds 120000.
     */
    public static final Interval INTERVAL_0P2 = new Interval(200);
    public static final Interval INTERVAL_0P5 = new Interval(500);
    public static final Interval INTERVAL_1 = new Interval(1000);
    public static final Interval INTERVAL_2 = new Interval(2000);
    public static final Interval INTERVAL_3 = new Interval(3000);
    public static final Interval INTERVAL_4 = new Interval(4000);
    public static final Interval INTERVAL_5 = new Interval(5000);
    public static final Interval INTERVAL_10 = new Interval(10000);
    public static final Interval INTERVAL_30 = new Interval(30000);
    public static final Interval INTERVAL_60 = new Interval(60000);
    public static final Interval INTERVAL_120 = new Interval(120000);

    // 单位为 毫秒
    public final int nativeValue;

    public Interval(int value) {
        nativeValue = value;
    }

    public static Interval nativeValueOf(int value) {
        // Zero is accepted and gives a 0 ms Interval; only negative values yield null.
        if (value >= 0) {
            return new Interval(value);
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

        // Requiring the exact class means a subclass instance never equals an Interval.
        if (getClass() != obj.getClass()) {
            return false;
        }

        return nativeValue == ((Interval) obj).nativeValue;
    }
}
