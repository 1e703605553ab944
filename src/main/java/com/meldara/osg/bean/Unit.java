package com.meldara.osg.bean;

/**
 * Unit
 * 单位
 */
public class Unit {

    /**角度*/
    public static final int DEGREE = 0x01;

    /**弧度*/
    public static final int RADIN = 0x02;
}
