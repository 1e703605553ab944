/*
 * Holds the settings for a triangle grid through setters that return this so calls can be chained:
 * spacing, position, revamp points, fill colors, height range, stroke, visibility and
 * selectability. The getters hand the stored values to the object manager. getNewPosition works
 * with setIsPosiont as a one-shot change marker. clone gives the copy its own revamp list.
 */
package com.meldara.osg.entity;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.meldara.osg.bean.PointD;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TriangleGridOptions extends BaseOptions {

    //水平间隔
    private int mInterval = 10;
    //垂直高度
    private int mVerticalDis = 10;
    //位置
    private PointD mPointD;
    /**
     * Replaced as a whole by calling clearRevamp() and then addllRevampPos(). addllRevampPos()
     * alone adds to what is already there.
     */
    private List<PointD> mRevampPoss = new ArrayList<>();

    //填充颜色
    @ColorInt
    private int[] mFillColor = {Color.RED, Color.BLUE, Color.GREEN};
    //高度范围
    private double[] mHeightRange = {10.0, 20, 9900.0};

    @ColorInt
    private int mStrokeColor = Color.TRANSPARENT;
    //线条宽度
    private double mLineWidth = 2.0;
    //是否为自动配色
    boolean mIsAutoColor = false;
    //位置是否有更新
    private boolean mIsPosiont = false;
    //是否可见
    private boolean mVisible = true;

    public TriangleGridOptions() {
    }

    public TriangleGridOptions(int id) {
        super(id);
    }

    /**
     * Appends and never clears. A null collection throws a NullPointerException from addAll.
     */
    public TriangleGridOptions addllRevampPos(Collection<PointD> revampPoss) {
        this.mRevampPoss.addAll(revampPoss);
        return this;
    }

    public TriangleGridOptions autoColor(boolean isAutoColor) {
        mIsAutoColor = isAutoColor;
        return this;
    }

    public void clearRevamp() {
        mRevampPoss.clear();
    }

    @Override
    public Object clone() {
        try {
            TriangleGridOptions copy = (TriangleGridOptions) super.clone();
            // The copy gets its own new list, so adding or clearing revamp points on one object
            // does not change the other.
            copy.mRevampPoss = new ArrayList<>(mRevampPoss);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public TriangleGridOptions fillColor(@ColorInt int[] color) {
        mFillColor = color;
        return this;
    }

    public int[] getFillColor() {
        return mFillColor;
    }

    public int getInterval() {
        return mInterval;
    }

    public String getLayerName() {
        return mLayerName;
    }

    public double getLineWidth() {
        return mLineWidth;
    }

    /**
     * Reports the position once per change. For example, after setIsPosiont(true) and position(p),
     * the first call returns [p] and resets the flag, and the next call returns an empty array
     * until the flag is set again.
     */
    public PointD[] getNewPosition() {
        PointD[] poss;
        if (mIsPosiont) {
            poss = new PointD[]{mPointD};
        } else {
            poss = new PointD[0];
        }
        mIsPosiont = false;
        return poss;
    }

    /**
     * Always a one-element array, whatever the change flag says. If no position was set, that
     * element is null.
     */
    public PointD[] getPosition() {
        return new PointD[]{mPointD};
    }

    public double[] getRange() {
        return mHeightRange;
    }

    /**
     * Returns a new array filled from the list, so changing the array does not change the stored
     * points.
     */
    public PointD[] getRevampPoss() {
        return mRevampPoss.toArray(new PointD[mRevampPoss.size()]);
    }

    @ColorInt
    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getVerticalDis() {
        return mVerticalDis;
    }

    public TriangleGridOptions interval(int interval) {
        mInterval = interval;
        return this;
    }

    public boolean isAutoColor() {
        return mIsAutoColor;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public TriangleGridOptions layerName(String layerName) {
        mLayerName = layerName;
        return this;
    }

    public TriangleGridOptions lineWidth(double lineWidth) {
        mLineWidth = lineWidth;
        return this;
    }

    public TriangleGridOptions position(PointD pos) {
        mPointD = pos;
        return this;
    }

    public TriangleGridOptions range(double[] range) {
        mHeightRange = range;
        return this;
    }

    public TriangleGridOptions setCanSelect(boolean isCanSelect) {
        this.mIsCanSelect = isCanSelect;
        return this;
    }

    public void setIsPosiont(boolean isPosiont) {
        this.mIsPosiont = isPosiont;
    }

    public TriangleGridOptions strokeColor(@ColorInt int color) {
        mStrokeColor = color;
        return this;
    }

    public TriangleGridOptions verticalDis(int verticalDis) {
        mVerticalDis = verticalDis;
        return this;
    }

    public TriangleGridOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }
}
