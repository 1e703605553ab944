/*
 * Holds an x, y, z coordinate and treats two coordinates as equal when every axis differs by less
 * than 0.00001.
 */
package com.meldara.core.subutils;

/**
 *
 * @Title: XCoord.java
 * @Package com.meldara.core.subutils
 * @Description: xyz coordinate
 */
@SuppressWarnings("unused")
public class XCoord {

    public double x, y, z;

    public double getZ() {
        return this.z;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public byte[] buffer = new byte[8];

    @Override
    public boolean equals(Object o) {

        if (null == o) {
            return false;
        }

        boolean result = false;
        if (o instanceof XCoord) {
            XCoord coord = (XCoord) o;

            double dx = Math.abs(coord.getX() - this.getX());
            double dy = Math.abs(coord.getY() - this.getY());
            double dz = Math.abs(coord.getZ() - this.getZ());
            // Example: (1, 2, 3) and (1.000005, 2, 3) are equal because 0.000005 < 0.00001; any
            // NaN axis makes the test fail, even against itself.
            if (dx < 0.00001 && dy < 0.00001 && dz < 0.00001) {
                result = true;
            }
        }

        return result;
    }
}
