/*
 * Static plane-geometry helpers on x and y coordinates, all giving angles in radians: a segment's
 * direction angle, distance, a signed cross product for turn direction, an azimuth, and the center
 * of the circle through three points.
 */
package com.meldara.osg.util;

public class CircleCurveUtils {


    public static double calLineAngle(double x1, double y1, double x2, double y2) {
        double angle = 0;
        double k = x2 - x1;
        double h = y2 - y1;

        // When both deltas are nonzero, atan is used and π is added when dx is negative; a zero
        // delta falls to the axis cases, and identical points give 0.
        if (k > 0 && h > 0) {
            angle = Math.atan(h / k);
        } else if (k < 0 && h > 0) {
            angle = Math.atan(h / k) + Math.PI;
        } else if (k < 0 && h < 0) {
            angle = Math.atan(h / k) + Math.PI;
        } else if (k > 0 && h < 0) {
            angle = Math.atan(h / k);
        } else {

            if (k == 0) {
                if (h < 0) {
                    angle = -0.5 * Math.PI;
                } else if (h > 0) {
                    angle = 0.5 * Math.PI;
                } else {
                    angle = 0;
                }
            } else {
                if (h == 0) {
                    if (k < 0) {
                        angle = Math.PI;
                    }
                }
            }
        }

        // Angles within 0.001 of zero become exactly 0, and negative ones get 2π added; for
        // example, (1, -1) gives -π/4, which becomes 7π/4.
        if (Math.abs(angle - 0) < 0.001) {
            return 0;
        } else if (angle < 0) {
            angle = 2 * Math.PI + angle;
        }

        return angle;
    }

    /**
     * 求两点距离
     * @param startX 起点坐标X
     * @param startY 起点坐标Y
     * @param endX 终点坐标X
     * @param endY  终点坐标Y
     * @return 半径
     */
    public static double calRadius(double startX, double startY, double endX, double endY) {
        double X = startX - endX;
        double Y = startY - endY;
        double r = Math.sqrt(X * X + Y * Y);
        if (r < 0.000001) {
            return 0;
        }
        return r;
    }


    public static double calRadius(double startX, double startY, double midX, double midY, double endX, double endY) {
        double[] center = calArcCenter(startX, startY, midX, midY, endX, endY);
        // The radius is the distance from the middle point to the center; for collinear points the
        // center is (0, 0), so the result is the middle point's distance from the origin.
        return calRadius(midX, midY, center[0], center[1]);
    }

    /**
     * 向量AB起点坐标 （x1,y1）
     * 终点坐标 （x2,y2）
     * 向量AC起点坐标 （x1,y1）
     * 终点坐标 （x3,y3）
     */
    public static double isClockWise(double startX, double startY, double midX, double midY, double endX, double endY) {
        // Cross product of AB and AC: positive for a counterclockwise turn in a y-up frame,
        // negative for clockwise, zero when collinear; for example, (0,0), (1,0), (0,1) gives 1.
        return (midX - startX) * (endY - startY) - (midY - startY) * (endX - startX);
    }

    /**
     * 两点确定的向量，当前正北方向顺时针旋转角度
     */
    public static double getAzimuth(double startX, double startY, double endX, double endY) {
        double x = endX - startX;
        double y = endY - startY;
        double result;
        double distance = Math.sqrt(x * x + y * y);
        if (distance == 0) {
            return 0;
        }
        // The branches give the angle of (x, y) from +x toward +y in [0, 2π); for example, (1, -1)
        // gives 3π/2 + π/4 = 7π/4, and positive x with zero y falls to the else and gives 0.
        if (x > 0 && y > 0) {
            result = Math.asin(y / distance);
        } else if (x > 0 && y < 0) {
            result = 3 * Math.PI / 2 + Math.asin(x / distance);
        } else if (x <= 0 && y >= 0) {
            result = Math.PI / 2 + Math.acos(y / distance);
        } else if (x <= 0 && y <= 0) {
            result = 3 * Math.PI / 2 - Math.acos(Math.abs(y) / distance);
        } else {
            result = 0;
        }
        return result;
    }

    public static double[] calArcCenter(double startX, double startY, double midX, double midY, double endX, double endY) {
        double x = Math.pow(startX, 2) + Math.pow(startY, 2);
        double y = x - Math.pow(endX, 2) - Math.pow(endY, 2);
        double z = x - Math.pow(midX, 2) - Math.pow(midY, 2);
        double a = (startX - midX) * (startY - endY) - (startX - endX) * (startY - midY);
        double[] point = new double[3];
        // A near-zero a means the points are collinear, and (0, 0, 0) is returned; for example,
        // (1,0), (0,1), (-1,0) gives a = 2 and center (0, 0).
        if (Math.abs(a) < 0.000001) {
            return point;
        }
        point[0] = ((startY - endY) * z - (startY - midY) * y) / (2 * a);
        point[1] = ((startX - midX) * y - (startX - endX) * z) / (2 * a);
        point[2] = 0.0;
        return point;
    }

}
