/*
 * Holds seven independent flags choosing which kinds of point are caught: nodes, extreme points,
 * midpoints, circle centres, intersections, nearest points and any point. The flags start either
 * all true or from the seven-argument constructor. Each can then be changed through a chainable
 * setter that returns the same instance, so a call such as node(false).midpoint(false) changes one
 * shared object rather than making copies.
 */
package com.meldara.osg.config;

/**
 * CatchPointConfig
 * 捕捉配置（捕捉哪些点）
 */
public class CatchPointConfig {

    /**
     * 是否捕捉节点，true表示捕捉，false表示不捕捉
     */
    private boolean mIsNode;

    /**
     * 是否捕捉极值点，true表示捕捉，false表示不捕捉
     */
    private boolean mIsExtremePoint;

    /**
     * 是否捕捉中点，true表示捕捉，false表示不捕捉
     */
    private boolean mIsMidpoint;

    /**
     * 是否捕捉圆心，true表示捕捉，false表示不捕捉
     */
    private boolean mIsCircleCenter;

    /**
     * 是否捕捉交点，true表示捕捉，false表示不捕捉
     */
    private boolean mIsIntersection;

    /**
     * 是否捕捉最近点，true表示捕捉，false表示不捕捉
     */
    private boolean mIsNearest;

    /**
     * 是否捕捉任意点，true表示捕捉，false表示不捕捉
     */
    private boolean mIsAnyPoint;

    /**
     * The default turns on every kind, so a caller only switches off the ones it does not want.
     */
    public CatchPointConfig() {
        mIsNode = true;
        mIsExtremePoint = true;
        mIsMidpoint = true;
        mIsCircleCenter = true;
        mIsIntersection = true;
        mIsNearest = true;
        mIsAnyPoint = true;
    }

    /**
     * All seven arguments are booleans, so order matters: node, extreme point, midpoint, circle
     * centre, intersection, nearest, any point.
     */
    public CatchPointConfig(boolean isNode, boolean isExtremePoint, boolean isMidpoint,
                            boolean isCircleCenter, boolean isIntersection, boolean isNearest,
                            boolean isAnyPoint) {
        mIsNode = isNode;
        mIsExtremePoint = isExtremePoint;
        mIsMidpoint = isMidpoint;
        mIsCircleCenter = isCircleCenter;
        mIsIntersection = isIntersection;
        mIsNearest = isNearest;
        mIsAnyPoint = isAnyPoint;
    }



    /**
     * The setters return this for chaining and change the instance in place, so every holder of
     * the same instance sees the change.
     */
    public CatchPointConfig anyPoint(boolean anyPoint) {
        this.mIsAnyPoint = anyPoint;
        return this;
    }

    public CatchPointConfig circleCenter(boolean circleCenter) {
        this.mIsCircleCenter = circleCenter;
        return this;
    }

    public CatchPointConfig extremePoint(boolean extremePoint) {
        this.mIsExtremePoint = extremePoint;
        return this;
    }

    public CatchPointConfig intersection(boolean intersection) {
        this.mIsIntersection = intersection;
        return this;
    }

    public boolean isAnyPoint() {
        return mIsAnyPoint;
    }

    public boolean isCircleCenter() {
        return mIsCircleCenter;
    }

    public boolean isExtremePoint() {
        return mIsExtremePoint;
    }

    public boolean isIntersection() {
        return mIsIntersection;
    }

    public boolean isMidpoint() {
        return mIsMidpoint;
    }

    public boolean isNearest() {
        return mIsNearest;
    }

    public boolean isNode() {
        return mIsNode;
    }

    public CatchPointConfig midpoint(boolean midpoint) {
        this.mIsMidpoint = midpoint;
        return this;
    }

    public CatchPointConfig nearest(boolean nearest) {
        this.mIsNearest = nearest;
        return this;
    }

    public CatchPointConfig node(boolean node) {
        this.mIsNode = node;
        return this;
    }
}
