/*
 * Holds one angle as degrees, minutes, seconds and radians in public fields with plain accessors.
 * DMS.fromRadians fills it, multiplying every part by -1 for negative angles, and DMS.formatEntity
 * reads it back.
 */
package com.meldara.core.subutils;

/**
 * 度分秒格式数据
 */
public class DMSEntity {

    // 度
    public int degrees = 0;

    // 分
    public int minutes = 0;

    // 秒
    public double seconds = 0.0;

    // 弧度
    public double radians = 0.0;

    public int getDegrees() {
        return degrees;
    }

    public int getMinutes() {
        return minutes;
    }

    public double getRadians() {
        return radians;
    }

    public double getSeconds() {
        return seconds;
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setRadians(double radians) {
        this.radians = radians;
    }

    public void setSeconds(double seconds) {
        this.seconds = seconds;
    }
}
