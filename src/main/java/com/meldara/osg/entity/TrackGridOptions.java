package com.meldara.osg.entity;

import android.graphics.Color;

/**
 * 轨迹格的配置参数
 */
public class TrackGridOptions extends BaseOptions {
    /**
     * 轨迹格底面高
     */
    private float height = 0.0f;
    /**
     * 轨迹格栅格的精度
     */
    private int resolution = 128;
    /**
     * 颜色0
     */
    private int color0 = Color.TRANSPARENT;
    /**
     * 颜色1
     */
    private int color1 = Color.GREEN;
    /**
     * 颜色2
     */
    private int color2 = Color.parseColor("#FF008000");
    /**
     * 颜色3
     */
    private int color3 = Color.BLUE;
    /**
     * 偏移因子
     *
     * @see #setPolygonOffsetUnits
     */
    private float polygonOffsetFactor = 0.0f;
    /**
     * 平行于图元Z轴的缩放系数
     *
     * @see #setPolygonOffsetUnits
     */
    private float polygonOffsetUnits = 0.0f;

    /**
     * 获取颜色0
     * @return 颜色0
     */
    public int getColor0() {
        // By default color0 is fully transparent, color1 is green and color3 is blue. color2 is
        // set from a hex string.
        return color0;
    }

    /**
     * 获取颜色1
     * @return 颜色1
     */
    public int getColor1() {
        return color1;
    }

    /**
     * 获取颜色2
     * @return 颜色2
     */
    public int getColor2() {
        return color2;
    }

    /**
     * 获取颜色3
     * @return 颜色3
     */
    public int getColor3() {
        return color3;
    }

    /**
     * 获取轨迹格底面高
     * @return 轨迹格底面高
     */
    public float getHeight() {
        // The base height defaults to 0.0f, and any value, including a negative one, is accepted.
        return height;
    }

    /**
     * 获取图层名
     * @return 图层名
     */
    public String getLayerName() {
        return mLayerName;
    }

    /**
     * 获取偏移因子
     *
     * @return 偏移因子
     * @see #getPolygonOffsetUnits
     */
    public float getPolygonOffsetFactor() {
        // Both offsets default to 0.0f here, while PrescriptionGridOptions defaults them to 1.0f.
        return polygonOffsetFactor;
    }

    /**
     * 获取平行于图元Z轴的缩放系数
     *
     * @return 缩放系数
     * @see #getPolygonOffsetFactor
     */
    public float getPolygonOffsetUnits() {
        return polygonOffsetUnits;
    }

    /**
     * 获取轨迹格栅格的精度
     * @return 轨迹格栅格的精度
     */
    public int getResolution() {
        return resolution;
    }

    /**
     * 设置颜色0
     * @param color0 颜色0
     */
    public void setColor0(int color0) {
        // These setters return nothing, so they cannot be chained.
        this.color0 = color0;
    }

    /**
     * 设置颜色1
     * @param color1 颜色1
     */
    public void setColor1(int color1) {
        this.color1 = color1;
    }

    /**
     * 设置颜色2
     * @param color2 颜色2
     */
    public void setColor2(int color2) {
        this.color2 = color2;
    }

    /**
     * 设置颜色3
     * @param color3 颜色3
     */
    public void setColor3(int color3) {
        this.color3 = color3;
    }

    /**
     * 设置轨迹格底面高
     * @param height 轨迹格底面高
     */
    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * 设置图层名，仅用于分类管理，不用于标识
     * @param layerName 图层名
     */
    public void setLayerName(String layerName) {
        // TrackGrid uses this layer name with the ID when removing the grid. Changing it after the
        // grid is added redirects the removal.
        this.mLayerName = layerName;
    }

    /**
     * 设置偏移因子
     *
     * @param factor 偏移因子
     * @see #setPolygonOffsetUnits
     */
    public void setPolygonOffsetFactor(float factor) {
        this.polygonOffsetFactor = factor;
    }

    /**
     * 设置平行于图元Z轴的缩放系数
     *
     * @param units 缩放系数
     * @see #setPolygonOffsetFactor
     */
    public void setPolygonOffsetUnits(float units) {
        this.polygonOffsetUnits = units;
    }

    /**
     * 设置轨迹格栅格的精度，仅接受大于0的值
     * @param resolution 轨迹格栅格的精度
     */
    public void setResolution(int resolution) {
        // Zero or negative values are ignored, and the previous resolution is kept (128 by
        // default). There is no upper limit.
        if (resolution > 0) {
            this.resolution = resolution;
        }
    }

}
