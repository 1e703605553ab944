/*
 * A PointD built from longitude-first arguments and stored as x longitude, y latitude, z altitude
 * (0 when omitted). It differs from LatLng only in argument order.
 */
package com.meldara.osg.bean;

public class LngLat extends PointD {
    public LngLat(double longitude, double latitude) {
        super(longitude,latitude,0);
    }

    public LngLat(double longitude, double latitude, double altitude) {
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
