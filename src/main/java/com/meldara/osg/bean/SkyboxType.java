/*
 * Enumerates background kinds, each carrying a fixed integer code read through getValue; the codes
 * are not contiguous, since the file-based background uses 99 rather than 6.
 */
package com.meldara.osg.bean;

/**
 * SkyboxType
 */
public enum SkyboxType {

    /**
     * 空背景，无背景图
     */
    EMPTY(0),

    /**
     * 球形背景，6视角
     */
    Sky_Sphere_6(1),

    /**
     * 球形背景，单一视角
     */
    Sky_Sphere_1(2),

    /**
     * 柱形背景，带横纵比缩放
     */
    Sky_Cylinder_aspectRatio(3),

    /**
     * 柱形背景
     */
    SKY_Cylinder(4),

    /**
     * 柱形背景，不能转动
     */
    SKY_Cylinder_fastChange(5),

    /**
     * 指定文件获取
     */
    Sky_File(99);

    private final int value;

    SkyboxType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
