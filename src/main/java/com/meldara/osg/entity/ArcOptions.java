/*
 * Holds an arc's look (colour, name, width, dashing) and its three defining points, set through
 * chained setters that each return this. calAllParams turns the points into the centre, radius,
 * angle span and turn direction of the circle through them. The result comes back in an
 * ArcAllParams whose valid flag stays false when a point is missing or the three are collinear, so
 * callers must check that flag before reading the other values.
 */
package com.meldara.osg.entity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.util.CircleCurveUtils;

/**
 * An arc through three points (start, passed, end), worked out in the plane of their x and y.
 */
public class ArcOptions extends BaseOptions {

    @ColorInt
    private int mColor = 0xFF000000;
    @NonNull
    private String mName = "";
    private double mLineWidth = 2;
    private boolean mIsDashed = false;
    private PointD mStart;
    private PointD mPassed;
    private PointD mEnd;

    public ArcOptions() {
        super();
    }

    public ArcOptions start(PointD start) {
        mStart = start;
        return this;
    }

    public ArcOptions passed(PointD passed) {
        mPassed = passed;
        return this;
    }

    public ArcOptions end(PointD end) {
        mEnd = end;
        return this;
    }

    public ArcOptions color(@ColorInt int color) {
        mColor = color;
        return this;
    }

    public ArcOptions name(@NonNull String name) {
        mName = name;
        return this;
    }

    public ArcOptions lineWidth(double lineWidth) {
        mLineWidth = lineWidth;
        return this;
    }

    public ArcOptions setCanSelect(boolean canSelect) {
        mIsCanSelect = canSelect;
        return this;
    }

    public PointD getStart() {
        return mStart;
    }

    public PointD getPassed() {
        return mPassed;
    }

    public PointD getEnd() {
        return mEnd;
    }

    @ColorInt
    public int getColor() {
        return mColor;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    public double getLineWidth() {
        return mLineWidth;
    }

    public String getLayerName() {
        return mLayerName;
    }

    public boolean getIsDashed() {
        return mIsDashed;
    }

    // 2 = dashed, 0 = solid, as CircleOptions.getCircleStyle
    public int getArcStyle() {
        return mIsDashed ? 2 : 0;
    }

    /**
     * Centre, radius and angles of the arc. The angles are in degrees, counter-clockwise from +x,
     * with start below end: a clockwise arc (start, passed, end turn clockwise) is given from the
     * end point's angle to the start point's. The centre takes the start point's z.
     */
    public ArcAllParams calAllParams() {
        final ArcAllParams params = new ArcAllParams();
        // Any unset point leaves the params invalid, with a null centre and zero radius and
        // angles.
        if (mStart == null || mPassed == null || mEnd == null) {
            return params;
        }
        final double sx = mStart.getX(), sy = mStart.getY();
        final double px = mPassed.getX(), py = mPassed.getY();
        final double ex = mEnd.getX(), ey = mEnd.getY();
        // Only the sign and size of this value are used: a magnitude near zero means no circle,
        // and a negative value is taken as clockwise below.
        final double turn = CircleCurveUtils.isClockWise(sx, sy, px, py, ex, ey);
        // Collinear or repeated points have no circle (calArcCenter's own threshold).
        if (Math.abs(turn) < 0.000001) {
            return params;
        }
        final double[] center = CircleCurveUtils.calArcCenter(sx, sy, px, py, ex, ey);
        params.mCenter = new PointD(center[0], center[1], mStart.getZ());
        params.mRadius = CircleCurveUtils.calRadius(sx, sy, px, py, ex, ey);
        params.mIsClockWise = turn < 0;
        final double startAngle = Math.toDegrees(CircleCurveUtils.calLineAngle(center[0], center[1], sx, sy));
        final double endAngle = Math.toDegrees(CircleCurveUtils.calLineAngle(center[0], center[1], ex, ey));
        // Swapping the two angles for a clockwise arc makes every result run counter-clockwise
        // from mStartAngle up to mEndAngle, so a drawer only ever sweeps in one direction.
        params.mStartAngle = params.mIsClockWise ? endAngle : startAngle;
        params.mEndAngle = params.mIsClockWise ? startAngle : endAngle;
        // Lifting the end by 360 whenever it isn't above the start keeps the sweep positive
        // whatever range calLineAngle returns. Example: a start of 300° and an end of 30° give an
        // end of 390°, a 90° counter-clockwise span.
        if (params.mEndAngle <= params.mStartAngle) {
            params.mEndAngle += 360;
        }
        params.mIsVaild = true;
        return params;
    }

    /**
     * Filled only by calAllParams. It has no setters, so its values are read-only outside
     * ArcOptions.
     */
    public static class ArcAllParams {
        private boolean mIsVaild = false;
        private PointD mCenter;
        private double mRadius;
        private double mStartAngle;
        private double mEndAngle;
        private boolean mIsClockWise;

        public boolean isVaild() {
            return mIsVaild;
        }

        public PointD getCenter() {
            return mCenter;
        }

        public double getRadius() {
            return mRadius;
        }

        public double getStartAngle() {
            return mStartAngle;
        }

        public double getEndAngle() {
            return mEndAngle;
        }

        public boolean isClockWise() {
            return mIsClockWise;
        }
    }
}
