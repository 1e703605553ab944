/*
 * Mutable holder of collection settings. It has three float coordinates (x, y, z), six float
 * sample values, an int DistanceMode, five float distance values and five int pixel values whose
 * name suffixes run 12, 23, 34, 45 and 56. Each field has one getter and one setter that return or
 * store the value with no checks, so negative, NaN or infinite floats pass through unchanged.
 * toString is the only method that reads all twenty fields together.
 */
package com.meldara.flutter_component_point_collect.point_collect.models;

/**
 * @Description: 采集配置
 */
public class CollectOptions {

    /**
     * No constructor assigns fields, so each one reads 0 (0.0 for floats) until it is set.
     */
    private float x;
    private float y;
    private float z;
    private float sample1;
    private float sample2;
    private float sample3;
    private float sample4;
    private float sample5;
    private float sample6;
    /**
     * This field's name is capitalised, unlike the others, while its accessors are still named
     * getDistanceMode and setDistanceMode.
     */
    private int DistanceMode;
    /**
     * There are five distance fields and five pixel fields, one fewer than the six sample fields.
     */
    private float distance12;
    private float distance23;
    private float distance34;
    private float distance45;
    private float distance56;
    /**
     * The pixel fields are int, so callers must convert any fractional value before setting them.
     */
    private int pixel12;
    private int pixel23;
    private int pixel34;
    private int pixel45;
    private int pixel56;

    public float getDistance12() {
        return distance12;
    }

    public float getDistance23() {
        return distance23;
    }

    public float getDistance34() {
        return distance34;
    }

    public float getDistance45() {
        return distance45;
    }

    public float getDistance56() {
        return distance56;
    }

    public int getDistanceMode() {
        return DistanceMode;
    }

    public int getPixel12() {
        return pixel12;
    }

    public int getPixel23() {
        return pixel23;
    }

    public int getPixel34() {
        return pixel34;
    }

    public int getPixel45() {
        return pixel45;
    }

    public int getPixel56() {
        return pixel56;
    }

    public float getSample1() {
        return sample1;
    }

    public float getSample2() {
        return sample2;
    }

    public float getSample3() {
        return sample3;
    }

    public float getSample4() {
        return sample4;
    }

    public float getSample5() {
        return sample5;
    }

    public float getSample6() {
        return sample6;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void setDistance12(float distance12) {
        this.distance12 = distance12;
    }

    public void setDistance23(float distance23) {
        this.distance23 = distance23;
    }

    public void setDistance34(float distance34) {
        this.distance34 = distance34;
    }

    public void setDistance45(float distance45) {
        this.distance45 = distance45;
    }

    public void setDistance56(float distance56) {
        this.distance56 = distance56;
    }

    /**
     * The assignment needs no "this." because the parameter distanceMode differs in case from the
     * field DistanceMode.
     */
    public void setDistanceMode(int distanceMode) {
        DistanceMode = distanceMode;
    }

    public void setPixel12(int pixel12) {
        this.pixel12 = pixel12;
    }

    public void setPixel23(int pixel23) {
        this.pixel23 = pixel23;
    }

    public void setPixel34(int pixel34) {
        this.pixel34 = pixel34;
    }

    public void setPixel45(int pixel45) {
        this.pixel45 = pixel45;
    }

    public void setPixel56(int pixel56) {
        this.pixel56 = pixel56;
    }

    public void setSample1(float sample1) {
        this.sample1 = sample1;
    }

    public void setSample2(float sample2) {
        this.sample2 = sample2;
    }

    public void setSample3(float sample3) {
        this.sample3 = sample3;
    }

    public void setSample4(float sample4) {
        this.sample4 = sample4;
    }

    public void setSample5(float sample5) {
        this.sample5 = sample5;
    }

    public void setSample6(float sample6) {
        this.sample6 = sample6;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }

    /**
     * A fresh instance prints as "CollectOptions{x=0.0, y=0.0, z=0.0, ..., DistanceMode=0, ...,
     * pixel56=0}". Floats use Java's float-to-string conversion, so 1.5f shows as 1.5 and 1e-5f
     * shows as 1.0E-5. equals is not overridden, so two instances with identical values are still
     * unequal.
     */
    @Override
    public String toString() {
        return "CollectOptions{" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                ", sample1=" + sample1 +
                ", sample2=" + sample2 +
                ", sample3=" + sample3 +
                ", sample4=" + sample4 +
                ", sample5=" + sample5 +
                ", sample6=" + sample6 +
                ", DistanceMode=" + DistanceMode +
                ", distance12=" + distance12 +
                ", distance23=" + distance23 +
                ", distance34=" + distance34 +
                ", distance45=" + distance45 +
                ", distance56=" + distance56 +
                ", pixel12=" + pixel12 +
                ", pixel23=" + pixel23 +
                ", pixel34=" + pixel34 +
                ", pixel45=" + pixel45 +
                ", pixel56=" + pixel56 +
                '}';
    }
}
