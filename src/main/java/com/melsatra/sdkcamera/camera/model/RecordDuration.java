/*
 * Wraps a recording time limit in seconds with value equality; the shared constants run from 0,
 * meaning no limit, up to 36000 seconds. nativeValueOf turns a received number back into an
 * instance that equals the matching constant.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * 录制时长基模型
 */

public class RecordDuration {

    /**
     * Zero stands for no limit; nativeValueOf(0) returns an instance equal to this constant.
     */
    public static final RecordDuration DURATION_NO_LIMIT = new RecordDuration(0);
    public static final RecordDuration DURATION_10S = new RecordDuration(10);
    public static final RecordDuration DURATION_15S = new RecordDuration(15);
    public static final RecordDuration DURATION_30S = new RecordDuration(30);
    /**
     * Minute values are minutes times 60, e.g. DURATION_5M holds 5 × 60 = 300.
     */
    public static final RecordDuration DURATION_1M = new RecordDuration(60);
    public static final RecordDuration DURATION_2M = new RecordDuration(120);
    public static final RecordDuration DURATION_3M = new RecordDuration(180);
    public static final RecordDuration DURATION_4M = new RecordDuration(240);
    public static final RecordDuration DURATION_5M = new RecordDuration(300);
    public static final RecordDuration DURATION_10M = new RecordDuration(600); // 10min
    public static final RecordDuration DURATION_15M = new RecordDuration(900);
    public static final RecordDuration DURATION_20M = new RecordDuration(1200);
    public static final RecordDuration DURATION_25M = new RecordDuration(1500);
    public static final RecordDuration DURATION_30M = new RecordDuration(1800);
    public static final RecordDuration DURATION_45M = new RecordDuration(2700);
    /**
     * Hour values are hours times 3600, e.g. DURATION_1_5H holds 1.5 × 3600 = 5400 and
     * DURATION_10H holds 36000.
     */
    public static final RecordDuration DURATION_1H = new RecordDuration(3600);
    public static final RecordDuration DURATION_1_5H = new RecordDuration(5400);
    public static final RecordDuration DURATION_2H = new RecordDuration(7200);
    public static final RecordDuration DURATION_3H = new RecordDuration(10800);
    public static final RecordDuration DURATION_4H = new RecordDuration(14400);
    public static final RecordDuration DURATION_5H = new RecordDuration(18000);
    public static final RecordDuration DURATION_8H = new RecordDuration(28800);
    public static final RecordDuration DURATION_10H = new RecordDuration(36000);

    public final int nativeValue;  // 秒

    public RecordDuration(int value) {
        nativeValue = value;
    }

    public static RecordDuration nativeValueOf(int value) {
        // Only negative values yield null; zero stays valid because it encodes no limit.
        if (value < 0) {
            return null;
        }
        return new RecordDuration(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // Requiring the exact class means a subclass instance never equals a RecordDuration.
        if (getClass() != obj.getClass()) {
            return false;
        }

        return nativeValue == ((RecordDuration) obj).nativeValue;
    }
}
