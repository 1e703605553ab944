/*
 * Holds the settings for a dimension: line colour and width, start, end and line-placement points,
 * and the title's text, position, height and colour. Layer name and selectability are written into
 * inherited fields. Every setter returns this for chaining. Defaults are black for both colours,
 * line width 2, text position 1, text height 15 and an empty title; the three points stay null
 * until set.
 */
package com.meldara.osg.entity;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meldara.osg.bean.PointD;

public class DimensionOptions extends BaseOptions {

    public DimensionOptions() {
    }

    public DimensionOptions(int i) {
        super(i);
    }

    /**
     * 线颜色
     */
    @ColorInt
    private int mColor = Color.BLACK;

    /**
     * 线宽
     */
    private double mLineWidth = 2;

    /**
     * 起始点
     */
    private PointD mStartPoint;

    /**
     * 目标点
     */
    private PointD mEndPoint;

    /**
     * 放线点
     */
    private PointD mLinePoint;

    /**
     * 文本方向
     */
    int mTextPos = 1;

    /**
     * The annotation is not checked at runtime, so title() stores whatever it is given.
     */
    @NonNull
    private String mTitle = "";

    /**
     * 文字高度
     */
    double mTextHeight = 15;

    /**
     * 文字颜色
     */
    int mTextColor = Color.BLACK;
    /**
     * Returns Object, so callers must cast. If the superclass clone throws
     * CloneNotSupportedException, it is rethrown as an unchecked RuntimeException.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public DimensionOptions color(@ColorInt int color) {
        this.mColor = color;
        return this;
    }

    @ColorInt
    public int getColor() {
        return this.mColor;
    }

    public PointD getEndPoint() {
        return mEndPoint;
    }

    public String getLayerName() {
        return this.mLayerName;
    }

    public PointD getLinePoint() {
        return mLinePoint;
    }

    public double getLineWidth() {
        return this.mLineWidth;
    }

    public PointD getStartPoint() {
        return mStartPoint;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public double getTextHeight() {
        return mTextHeight;
    }

    public int getTextPos() {
        return mTextPos;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    /**
     * 设置对应的图层名
     *
     * @param layerName 新的图层名
     * @return 该配置类自身 便于链式操作
     */
    public DimensionOptions layerName(String layerName) {
        // Writes the inherited field that getLayerName reads.
        this.mLayerName = layerName;
        return this;
    }

    /**
     * 设置线宽 默认为2
     *
     * @param lineWidth 线宽
     */
    public DimensionOptions lineWidth(double lineWidth) {
        this.mLineWidth = lineWidth;
        return this;
    }

    /**
     * 设置是否可选
     *
     * @param canSelect 是否可选
     */
    public DimensionOptions setCanSelect(boolean canSelect) {
        // Writes the inherited selectability field. It keeps the set prefix, unlike the other
        // setters, but still returns this.
        this.mIsCanSelect = canSelect;
        return this;
    }

    /**
     * 目标点
     *
     * @param endPoint 坐标点
     * @return 该配置类自身 便于链式操作
     */
    public DimensionOptions setEndPoint(PointD endPoint) {
        this.mEndPoint = endPoint;
        return this;
    }

    /**
     * 放线点
     *
     * @param linePoint 放线点
     * @return 该配置类自身 便于链式操作
     */
    public DimensionOptions setLinePoint(PointD linePoint) {
        this.mLinePoint = linePoint;
        return this;
    }

    /**
     * 起始点
     *
     * @param startPoint 起始点
     * @return 该配置类自身 便于链式操作
     */
    public DimensionOptions setStartPoint(PointD startPoint) {
        this.mStartPoint= startPoint;
        return this;
    }

    /**
     * 设置文字颜色
     */
    public DimensionOptions textColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    /**
     * 设置文字高度
     */
    public DimensionOptions textHeight(double textHeight) {
        mTextHeight = textHeight;
        return this;
    }

    public DimensionOptions textPos(int textPos) {
        this.mTextPos = textPos;
        return this;
    }

    public DimensionOptions title(@NonNull String title) {
        this.mTitle = title;
        return this;
    }
}
