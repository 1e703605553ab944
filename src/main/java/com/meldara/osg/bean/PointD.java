/*
 * A mutable double x, y, z point with an optional second PointD held as a user coordinate. A
 * static helper packs a list of points into a direct buffer in native byte order, three doubles
 * per point.
 */
package com.meldara.osg.bean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class PointD {
    /**
     * Null unless the four-argument constructor sets it. No setter changes it afterwards.
     */
    private PointD mUserCoord = null;
    private double x, y, z;

    public PointD(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }


    public PointD(double x, double y, double z, PointD userCoord) {
        this.x = x;
        this.y = y;
        this.z = z;
        mUserCoord = userCoord;
    }

    public static ByteBuffer toDirectBuffer(List<PointD> points){
        // Each point takes 24 bytes, three 8-byte doubles, so two points need 48. An empty list
        // gives an empty buffer.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(points.size()*24);
        byteBuffer.order(ByteOrder.nativeOrder());
        for (PointD point : points) {
            byteBuffer.putDouble(point.x).putDouble(point.y).putDouble(point.z);
        }
        // Flipping sets the position to 0 and the limit to the written end, so a reader starts at
        // the first x. Without it, the buffer would report no remaining bytes.
        byteBuffer.flip();
        return byteBuffer;
    }

    public PointD getUserCoord() {
        return mUserCoord;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setZ(double z) {
        this.z = z;
    }

    @Override
    public String toString() {
        // Prints only x, y and z. The user coordinate is left out.
        return "PointD{" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                '}';
    }
}
