/*
 * A PointD built from latitude-first arguments. Longitude goes to x, latitude to y and altitude to
 * z, which is 0 when omitted. LatLng(39.9, 116.4) therefore holds x 116.4 and y 39.9.
 */
package com.meldara.osg.bean;

public class LatLng extends PointD {
    public LatLng(double latitude, double longitude) {
        super(longitude,latitude,0);
    }

    public LatLng(double latitude, double longitude, double altitude) {
        super(longitude,latitude,altitude);
    }

    public double getAltitude() {
        return getZ();
    }

    public double getLatitude() {
        return getY();
    }

    public double getLongitude() {
        return getX();
    }

}
