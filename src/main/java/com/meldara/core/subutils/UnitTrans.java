/*
 * Conversion factors from radians, each being units per full circle over 2π: for example, 6400
 * mils / 2π ≈ 1018.59. Degrees convert to arc seconds by multiplying by 3600.
 */
package com.meldara.core.subutils;

/**
 *
 * @Title: UnitTrans.java
 */
@SuppressWarnings("unused")
public class UnitTrans {

    public static final double RADIAN_TO_DEGREE_FACTOR = (180 / Math.PI);
    public static final double RADIAN_TO_MIL_FACTOR = 1018.5916357881301;// 1/6400
    public static final double RADIAN_TO_GON_FACTOR = 63.66197723675813;
    public static final double RADIAN_TO_RUSSIAN_MIL_FACTOR = 954.9296585513721;// 1/6000
    public static final double DEGREE_TO_SECOND_FACTOR = 3600;
}
