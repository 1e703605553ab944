/*
 * Holds the settings for a triangle object through chainable setters: a point list, fill colors,
 * stroke, line width and style, auto color, depth-test and grid size. Every access to the point
 * list locks on the list, so points can be added from one thread while another thread reads them.
 * Fill-color methods lock on the current color array, and clone gives the copy its own point list.
 */
package com.meldara.osg.entity;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.meldara.osg.bean.PointD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TriangleOptions extends BaseOptions {

    /**
     * Used as its own lock. Every method that reads or changes it synchronizes on this instance.
     */
    private List<PointD> mList = new ArrayList<>();

    //填充颜色
    @ColorInt
    private int[] mFillColor = {Color.BLACK};
    @ColorInt
    private int mStrokeColor = Color.BLACK;
    //线条宽度
    private double mLineWidth = 1.0;
    //线条样式
    int mLineStyle = 0;
    //是否为自动配色
    boolean mIsAutoColor = false;
    //是否总是进行深度测试
    boolean misAlwaysDepthTest = false;
    //数据密集度
    int mGridSize = 100;

    public TriangleOptions() {
    }

    public TriangleOptions(int id) {
        super(id);
    }

    public TriangleOptions add(PointD point) {
        synchronized (mList) {
            mList.add(point);
            return this;
        }
    }

    /**
     * Adds all the points under one lock, so a reader never sees only some of them.
     */
    public TriangleOptions add(PointD... points) {
        synchronized (mList) {
            for (PointD point : points) {
                mList.add(point);
            }
            return this;
        }
    }

    public TriangleOptions addAll(Collection<PointD> points) {
        synchronized (mList) {
            mList.addAll(points);
        }
        return this;
    }

    /**
     * Builds a new array from the old colors followed by the given ones. For example, [BLACK] plus
     * [RED, BLUE] gives [BLACK, RED, BLUE]. The lock is on the array in place when the call
     * starts, and that array is then replaced by the new one.
     */
    public TriangleOptions addFillColor(@ColorInt int[] fillColor) {
        synchronized (mFillColor) {
            int[] addA = Arrays.copyOf(mFillColor, mFillColor.length + fillColor.length);
            System.arraycopy(fillColor, 0, addA, mFillColor.length, fillColor.length);
            mFillColor = addA;
            return this;
        }
    }

    public TriangleOptions autoColor(boolean isAutoColor) {
        mIsAutoColor = isAutoColor;
        return this;
    }

    public void clear() {
        synchronized (mList) {
            mList.clear();
        }
    }

    @Override
    public Object clone() {
        try {
            TriangleOptions copy = (TriangleOptions) super.clone();
            synchronized (mList) {
                // Copies the list while holding its lock, so the copy never holds a list that is
                // only half changed. Points added to either object later do not show up in the
                // other.
                copy.mList = new ArrayList<>(mList);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Replaces the whole array. Use addFillColor() to append to it instead.
     */
    public TriangleOptions fillColor(@ColorInt int[] color) {
        synchronized (mFillColor) {
            mFillColor = color;
            return this;
        }
    }

    public int[] getFillColor() {
        synchronized (mFillColor) {
            return mFillColor;
        }
    }

    public int getGridSize() {
        return mGridSize;
    }

    public boolean getIsAlwaysDepthTest() {
        return misAlwaysDepthTest;
    }

    public String getLayerName() {
        return mLayerName;
    }

    public int getLineStyle() {
        return mLineStyle;
    }

    public double getLineWidth() {
        return mLineWidth;
    }

    /**
     * Returns a new array filled while locked, so the caller can go through it while other threads
     * add points.
     */
    public PointD[] getPoints() {
        synchronized (mList) {
            return mList.toArray(new PointD[mList.size()]);
        }
    }

    @ColorInt
    public int getStrokeColor() {
        return mStrokeColor;
    }

    public boolean isAutoColor() {
        return mIsAutoColor;
    }

    public TriangleOptions layerName(String layerName) {
        mLayerName = layerName;
        return this;
    }

    public TriangleOptions lineStyle(int lineStyle) {
        mLineStyle = lineStyle;
        return this;
    }

    public TriangleOptions lineWidth(double lineWidth) {
        mLineWidth = lineWidth;
        return this;
    }

    public TriangleOptions setCanSelect(boolean isCanSelect) {
        this.mIsCanSelect = isCanSelect;
        return this;
    }

    public TriangleOptions setGridSize(int gridSize) {
        this.mGridSize = gridSize;
        return this;
    }

    public TriangleOptions setIsAlwaysDepthTest(boolean isAlwaysDepthTest) {
        this.misAlwaysDepthTest = isAlwaysDepthTest;
        return this;
    }

    /**
     * Clears and refills under one lock, so getPoints() sees either the whole old list or the
     * whole new one.
     */
    public void setPoints(Collection<PointD> points) {
        synchronized (mList) {
            mList.clear();
            mList.addAll(points);
        }
    }

    public TriangleOptions strokeColor(@ColorInt int color) {
        mStrokeColor = color;
        return this;
    }
}
