/*
 * Holds chainable settings for a line-to: colour, width (default 2), the dashed and arrow flags
 * (both off by default) and the target point.
 */
package com.meldara.osg.entity;

import androidx.annotation.ColorInt;

import com.meldara.osg.bean.PointD;

public class LineToOptions extends BaseOptions {

    public LineToOptions() {
    }

    public LineToOptions(int i) {
        super(i);
    }

    @ColorInt
    private int mColor;

    private double mLineWidth = 2;

    private boolean mIsDashes = false;
    private boolean mIsArrow = false;

    /**
     * Package-private and null until point() is called.
     */
    PointD mPointD;

    public LineToOptions arrow(boolean arrow) {
        this.mIsArrow = arrow;
        return this;
    }

    public LineToOptions color(@ColorInt int color) {
        this.mColor = color;
        return this;
    }

    public LineToOptions dashes(boolean dashes) {
        this.mIsDashes = dashes;
        return this;
    }

    @ColorInt
    public int getColor() {
        return mColor;
    }

    public double getLineWidth() {
        return mLineWidth;
    }

    public PointD getPointD() {
        return mPointD;
    }

    public boolean isArrow() {
        return mIsArrow;
    }

    public boolean isDashes() {
        return mIsDashes;
    }

    public LineToOptions lineWidth(double lineWidth) {
        this.mLineWidth = lineWidth;
        return this;
    }

    public LineToOptions point(PointD pointD) {
        this.mPointD= pointD;
        return this;
    }
}
