/*
 * Offsets a geodetic point, with x as longitude and y as latitude in degrees, by east, north and
 * up distances in metres using WGS84 radii of curvature, and tests strings for null or emptiness.
 */
package com.meldara.osg.util;

import androidx.annotation.Nullable;

import com.meldara.osg.bean.PointD;

public class U {

    // 地球长半径
    private static final double RE_WGS84 = 6378137.0;

    // 地球扁率
    private static final double FE_WGS84 = 0.0033528106647474805;

    /**
     * 计算坐标点在东北天坐标系x和y方向偏移后的经纬度坐标值
     *
     * @param srcPoint 原始点
     * @param eastDX   原始点向东偏移距离
     * @param northDY  原始点向北偏移距离
     * @param upDH     原始点向天方向偏移距离
     * @return 返回偏移后经纬度
     */
    public static PointD calBLHVec(PointD srcPoint, double eastDX, double northDY, double upDH) {

        double latitude, longitude, earthHeight, NN;
        double meridianLoop;//子午线圈
        double primeVertical;//卯酉圈
        // 高程小于-637813.7(地球长半径的十分之一)时不按纬度计算子午圈和卯酉圈
        if (srcPoint.getZ() < -637813.7000000001) {
            meridianLoop = RE_WGS84;
            primeVertical = FE_WGS84;
        } else {

            //地球椭球第一偏心率(开方前为第一偏心率的平方)
            double W = Math.sqrt(0.0066943799901413165);
            double sinB = Math.sin(Math.toRadians(srcPoint.getY()));
            double param = 1.0 - W * W * sinB * sinB;

            // W squared is the first eccentricity squared, so NN is the prime vertical radius and
            // meridianLoop the meridian radius, each raised by the height: at latitude 0, NN =
            // 6378137 and the meridian radius is about 6335439.
            NN = RE_WGS84 / Math.sqrt(param);
            primeVertical = NN + srcPoint.getZ();
            meridianLoop = NN * (1 - W * W) / param + srcPoint.getZ();
        }

        // Dividing the distances by the radii gives radian offsets: 1000 m north at the equator
        // adds about 0.00904 degrees and 1000 m east about 0.00898 degrees.
        latitude = northDY / meridianLoop + Math.toRadians(srcPoint.getY());
        longitude = eastDX / (primeVertical * Math.cos(Math.toRadians(srcPoint.getY()))) + Math.toRadians(srcPoint.getX());

        earthHeight = srcPoint.getZ() + upDH;

        return new PointD(Math.toDegrees(longitude), Math.toDegrees(latitude), earthHeight);
    }

    public static boolean isNull(@Nullable String value) {
        if(value == null){
            return true;
        }
        return value.length() == 0;
    }

    public static boolean notNull(@Nullable String value){
        return !isNull(value);
    }
}
