/*
 * Parameters of a user coordinate system relative to a base system: a shift along each axis, a
 * rotation about each axis, a scale per axis, and a name. Values are fixed at construction and
 * only read afterwards.
 */
package com.meldara.osg.bean;

public class CadUcsParam {
    private double dx;// 动坐标系原点沿X轴正向移动的距离
    private double dy;// 动坐标系原点沿Y轴正向移动的距离
    private double dz;// 动坐标系原点沿Z轴正向移动的距离
    private double rx;// 动坐标系绕X轴旋转的角度
    private double rz;// 动坐标系绕Z轴旋转的角度
    private double ry;// 动坐标系绕Y轴旋转的角度
    private double sx;// 基准坐标系X轴按比例变换到动坐标系X轴时的比例
    private double sy;// 基准坐标系Y轴按比例变换到动坐标系Y轴时的比例
    private double sz;// 基准坐标系Z轴按比例变换到动坐标系Z轴时的比例
    private String name; // 坐标系统名

    /**
     * The default is an unnamed identity transform: zero shift and rotation, with scale 1 on every
     * axis.
     */
    public CadUcsParam() {
        name = "";
        dx = 0;
        dy = 0;
        dz = 0;
        rx = 0;
        rz = 0;
        ry = 0;
        sx = 1;
        sy = 1;
        sz = 1;
    }

    /**
     * Arguments come in rx, ry, rz order although the fields are declared rx, rz, ry. Each one is
     * assigned by name, so a call such as (n, 0, 0, 0, 10, 20, 30, 1, 1, 1) gives ry 20 and rz 30.
     */
    public CadUcsParam(String name, double dx, double dy, double dz, double rx, double ry, double rz, double sx, double sy, double sz) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.rx = rx;
        this.rz = rz;
        this.ry = ry;
        this.sx = sx;
        this.sy = sy;
        this.sz = sz;
    }

    public double getDx() {
        return dx;
    }

    public double getDy() {
        return dy;
    }

    public double getDz() {
        return dz;
    }

    public String getName() {
        return name;
    }

    public double getRx() {
        return rx;
    }

    public double getRy() {
        return ry;
    }

    public double getRz() {
        return rz;
    }

    public double getSx() {
        return sx;
    }

    public double getSy() {
        return sy;
    }

    public double getSz() {
        return sz;
    }
}
