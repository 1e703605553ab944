/*
 * Read-only trace point; with no setters, x, y, z and accuracy come from the parsed JSON or stay
 * 0.
 */
package com.meldara.flutter_component_point_collect.point_collect.models;

/**
 * A trace point with its accuracy class, as Dart sends it in addPointLineList's "list" JSON.
 */
public class PointWithAcc {
    private double x;
    private double y;
    private double z;
    private int accuracy;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getAccuracy() {
        return accuracy;
    }
}
