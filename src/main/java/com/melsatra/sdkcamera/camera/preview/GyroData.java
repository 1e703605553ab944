/*
 * Immutable holder for one inertial sample: a timestamp plus the x, y and z components of the
 * a-fields and the g-fields, fixed by the constructor in that parameter order.
 */
package com.melsatra.sdkcamera.camera.preview;

/**
 * One gyro sample of the preview stream: acceleration and angular rate on three axes.
 */
public class GyroData {

    public final long timestamp;
    public final double ax;
    public final double ay;
    public final double az;
    public final double gx;
    public final double gy;
    public final double gz;

    public GyroData(long timestamp, double ax, double ay, double az, double gx, double gy, double gz) {
        this.timestamp = timestamp;
        this.ax = ax;
        this.ay = ay;
        this.az = az;
        this.gx = gx;
        this.gy = gy;
        this.gz = gz;
    }
}
