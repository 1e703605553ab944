/*
 * Int codes for the point coordinate type: 0 for NEZ and 1 for BLH.
 */
package com.meldara.osg.bean;

public class PointTypes {
    public static final int TYPE_NEZ = 0;
    public static final int TYPE_BLH = 1;
}
