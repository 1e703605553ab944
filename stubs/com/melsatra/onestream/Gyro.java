package com.melsatra.onestream;

/**
 * Stand-in: gyro data types of the camera stream.
 */
public final class Gyro {

    public static class OneGyroField {
        public long timestampMs;
        public double[] accels;
        public double[] gyros;
    }
}
