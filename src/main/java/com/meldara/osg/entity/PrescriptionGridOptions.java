package com.meldara.osg.entity;

import android.graphics.Color;

/**
 * 处方格配置参数
 */
public class PrescriptionGridOptions  extends BaseOptions {
    /**
     * 处方格栅格的高度（真实的高度为高程值乘以此值）
     */
    private float gridHeight = 0.0f;
    /**
     * 小于最小值时栅格的颜色
     */
    private int colorOfLessMin = Color.BLACK;
    /**
     * 大于最大值时栅格的颜色
     */
    private int colorOfGreaterMax = Color.RED;
    /**
     * 栅格最小值的颜色
     */
    private int colorOfMin = Color.GREEN;
    /**
     * 栅格最大值的颜色
     */
    private int colorOfMax = Color.parseColor("#FFFFA500");
    /**
     * 偏移因子
     *
     * @see #setPolygonOffsetUnits
     */
    private float polygonOffsetFactor = 1.0f;
    /**
     * 平行于图元Z轴的缩放系数
     *
     * @see #setPolygonOffsetUnits
     */
    private float polygonOffsetUnits = 1.0f;


    /**
     * 获取大于最大值时栅格的颜色
     * @return 栅格颜色
     */
    public int getColorOfGreaterMax() {
        // The color fields hold plain ARGB ints. Values below the minimum use colorOfLessMin,
        // values above the maximum use colorOfGreaterMax, and colorOfMin and colorOfMax color the
        // two ends of the range.
        return colorOfGreaterMax;
    }

    /**
     * 获取小于最小值时栅格的颜色
     * @return 栅格颜色
     */
    public int getColorOfLessMin() {
        return colorOfLessMin;
    }

    /**
     * 获取最大值栅格的颜色
     * @return 栅格颜色
     */
    public int getColorOfMax() {
        return colorOfMax;
    }

    /**
     * 获取最小值栅格的颜色
     * @return 栅格颜色
     */
    public int getColorOfMin() {
        return colorOfMin;
    }

    /**
     * 获取处方格栅格的高度（真实的高度为高程值乘以此值）
     * @return 栅格高度
     */
    public float getGridHeight() {
        // Defaults to 0.0f. It is stored without a range check, so zero and negative values pass
        // through.
        return gridHeight;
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
        // Factor and units both default to 1.0f here, while TrackGridOptions defaults both to
        // 0.0f.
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
     * 设置大于最大值时栅格的颜色
     * @param color 栅格颜色
     */
    public void setColorOfGreaterMax(int color) {
        // These setters return nothing, so unlike PolylineOptions they cannot be chained.
        this.colorOfGreaterMax = color;
    }

    /**
     * 设置小于最小值时栅格的颜色
     * @param color 栅格颜色
     */
    public void setColorOfLessMin(int color) {
        this.colorOfLessMin = color;
    }

    /**
     * 设置最大值栅格的颜色
     * @param color 栅格颜色
     */
    public void setColorOfMax(int color) {
        this.colorOfMax = color;
    }

    /**
     * 设置最小值栅格的颜色
     * @param color 栅格颜色
     */
    public void setColorOfMin(int color) {
        this.colorOfMin = color;
    }

    /**
     * 设置处方格栅格的高度（真实的高度为高程值乘以此值）
     * @param gridHeight 栅格高度
     */
    public void setGridHeight(float gridHeight) {
        this.gridHeight = gridHeight;
    }

    /**
     * 设置图层名，仅用于分类管理，不用于标识
     * @param layerName 图层名
     */
    public void setLayerName(String layerName) {
        // PrescriptionGrid looks the object up by this layer name together with the ID when
        // removing it. Changing the name after the grid is added makes later removals target the
        // new layer.
        this.mLayerName = layerName;
    }

    /**
     * 设置偏移因子
     *
     * @param factor 偏移因子
     * @see #setPolygonOffsetUnits
     */
    public void setPolygonOffsetFactor(float factor) {
        polygonOffsetFactor = factor;
    }

    /**
     * 设置平行于图元Z轴的缩放系数
     *
     * @param units 缩放系数
     * @see #setPolygonOffsetFactor
     */
    public void setPolygonOffsetUnits(float units) {
        polygonOffsetUnits = units;
    }

}
