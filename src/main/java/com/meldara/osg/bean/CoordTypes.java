/*
 * Int codes 0 to 2 for the coordinate type, with WGS84 as 0.
 */
package com.meldara.osg.bean;

/**
 * 坐标类型
 */
public class CoordTypes {
    public static final int COORD_WGS84 = 0;
    public static final int COORD_CGJ02 = 1;
    public static final int COORD_BD09 = 2;
}
