/*
 * Int codes for map sources: 0x00 to 0x05 in sequence, then 0x32, 0x62 and 0x63 set apart from
 * that run.
 */
package com.meldara.osg.bean;

public @interface MapTypes {
    int MAP_XYZ=0x00;
    int MAP_WMS=0x01;
    int MAP_WMTS=0x02;
    int TIFF=0x03;
    int MAP_WFS=0x04;
    int MAP_GRID=0x05;

    int MAP_BAIDU=0x032;

    int MAP_EMPTY = 0x63;
    int MAP_MIX = 0x62;
}
