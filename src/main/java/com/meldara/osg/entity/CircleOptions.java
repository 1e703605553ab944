/*
 * Holds the drawing settings for a circle or arc as a fluent builder: each setter stores one value
 * and returns this same instance so calls can be chained, and the getters hand the values back to
 * whatever draws the shape. Layer name and selectability are stored in fields inherited from
 * BaseOptions.
 */
package com.meldara.osg.entity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meldara.osg.bean.PointD;

public class CircleOptions extends BaseOptions {

    /**
     * Defaults to opaque black, as an ARGB int.
     */
    @ColorInt
    private int mColor = 0xFF000000;

    @NonNull
    private String mName = "";
    /**
     * Together with mEndAngle the default range is 0 to 360 until startAngle() or endAngle()
     * changes it.
     */
    private double mStartAngle = 0;
    private double mEndAngle = 360;
    /**
     * Stays null until center() is called; getCenter() returns it unchanged.
     */
    private PointD mPointD;
    /**
     * Stays 0 until radius() sets it.
     */
    private double mRadius;
    private boolean misDashed=false;
    private double mLineWidth=2;


    public CircleOptions() {
        super();
    }

    public CircleOptions(int circleType) {
        super(circleType);
    }

    public CircleOptions center(PointD pointD) {
        mPointD = pointD;
        return this;
    }


    public CircleOptions color(@ColorInt int color) {
        mColor = color;
        return this;
    }

    public CircleOptions layerName(String layerName) {
        mLayerName = layerName;
        return this;
    }

    public CircleOptions name(@NonNull String name) {
        mName = name;
        return this;
    }

    public CircleOptions startAngle(double mStartAngle) {
        this.mStartAngle = mStartAngle;
        return this;
    }

    public CircleOptions endAngle(double mEndAngle) {
        this.mEndAngle = mEndAngle;
        return this;
    }

    public CircleOptions setCanSelect(boolean canSelect) {
        mIsCanSelect = canSelect;
        return this;
    }
    public CircleOptions setDashed(boolean  isDashed) {
        misDashed=isDashed;
        // Also overwrites the end angle with 367.2, even when isDashed is false, so an earlier
        // endAngle() call is lost; call endAngle() after setDashed() to keep a chosen value.
        mEndAngle=367.2;
        return this;
    }
    public CircleOptions lineWidth(double lineWidth)
    {
        mLineWidth=lineWidth;
        return this;
    }

    @ColorInt
    public int getColor() {
        return mColor;
    }

    public PointD getCenter()
    {
        return mPointD;
    }

    public String getLayerName() {
        return mLayerName;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    public double getStartAngle() {
        return mStartAngle;
    }

    public double getRadius() {
        return mRadius;
    }

    public CircleOptions radius(double circleRadius)
    {
        mRadius=circleRadius;
        return this;
    }
    // 2 = dashed, 0 = solid
    public int getCircleStyle()
    {
        return misDashed?2:0;
    }
    public boolean getIsDashed()
    {
        return misDashed;
    }
    public double getLineWidth()
    {
        return mLineWidth;
    }

    public double getEndAngle() {
        return mEndAngle;
    }

    @Override
    public Object clone() {
        // Wraps the checked CloneNotSupportedException in a RuntimeException so callers of clone()
        // need no try block.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
