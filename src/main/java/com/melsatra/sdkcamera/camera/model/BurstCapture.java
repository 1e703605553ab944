/*
 * BurstCapture is an immutable pair of shot count and duration. The public constructor accepts any
 * ints. valueOf returns null instead of building an entry when either input is not positive.
 * equals compares both fields.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Burst capture: num shots over time seconds.
 */
public class BurstCapture {

    public final int num;
    public final int time;

    public BurstCapture(int num, int time) {
        this.num = num;
        this.time = time;
    }

    /**
     * A count or time of zero or less gives null, as AEB and LiveBitrate do for their values.
     */
    public static BurstCapture valueOf(int num, int time) {
        // For example, (3, 5) builds an entry, while (3, 0) or (-1, 5) returns null.
        if (num <= 0 || time <= 0) {
            return null;
        }
        return new BurstCapture(num, time);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // Comparing exact classes means a subclass instance never equals a BurstCapture, even with
        // the same num and time.
        if (getClass() != obj.getClass()) {
            return false;
        }

        return num == ((BurstCapture) obj).num && time == ((BurstCapture) obj).time;
    }
}
