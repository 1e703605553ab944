/*
 * Mutable holder with one getter and setter per field and no checks. Unset numbers stay 0, and the
 * layer name and positions stay null until they are set.
 */
package com.meldara.ffmpeg.entity;

/**
 * How PlayDataManager draws an intersection circle: its layer and id, the point and border style, the
 * cross style, the station face, and the station and stake positions (both must be set).
 */
public class CrossCircleOptions {
    /** With the id, names the shape in the renderer. */
    private String mLayerName;
    /**
     * Stays 0 unless setID is called.
     */
    private long mID;
    /**
     * The point and border style fields are passed on unchanged, like the cross style.
     */
    private int mPointSize;
    private int mPointColor;
    private int mPointThickness;
    private int mBorderSize;
    private int mBorderThickness;
    /** The cross style; sizes and colours go to the renderer as they are. */
    private int mCrossRadius;
    /**
     * The gap and arm length of the cross; they are stored as given, including zero or negative
     * values.
     */
    private int mGap;
    private int mLength;
    private int mCrossColor;
    private int mCrossThickness;
    /**
     * Stored as given, with no range check.
     */
    private int mStationFace;
    /**
     * The setters keep the caller's PointP reference rather than a copy. Drawing needs both
     * positions, so an unset one stays null.
     */
    private PointP mStationPosition;
    private PointP mStakePosition;

    public String getLayerName() {
        return mLayerName;
    }

    /**
     * A null layer name is accepted and stored.
     */
    public void setLayerName(String layerName) {
        mLayerName = layerName;
    }

    public long getID() {
        return mID;
    }

    public void setID(long id) {
        mID = id;
    }

    public int getPointSize() {
        return mPointSize;
    }

    public void setPointSize(int pointSize) {
        mPointSize = pointSize;
    }

    public int getPointColor() {
        return mPointColor;
    }

    public void setPointColor(int pointColor) {
        mPointColor = pointColor;
    }

    public int getPointThickness() {
        return mPointThickness;
    }

    public void setPointThickness(int pointThickness) {
        mPointThickness = pointThickness;
    }

    public int getBorderSize() {
        return mBorderSize;
    }

    public void setBorderSize(int borderSize) {
        mBorderSize = borderSize;
    }

    public int getBorderThickness() {
        return mBorderThickness;
    }

    public void setBorderThickness(int borderThickness) {
        mBorderThickness = borderThickness;
    }

    public int getCrossRadius() {
        return mCrossRadius;
    }

    public void setCrossRadius(int crossRadius) {
        mCrossRadius = crossRadius;
    }

    public int getGap() {
        return mGap;
    }

    public void setGap(int gap) {
        mGap = gap;
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int length) {
        mLength = length;
    }

    public int getCrossColor() {
        return mCrossColor;
    }

    public void setCrossColor(int crossColor) {
        mCrossColor = crossColor;
    }

    public int getCrossThickness() {
        return mCrossThickness;
    }

    public void setCrossThickness(int crossThickness) {
        mCrossThickness = crossThickness;
    }

    public int getStationFace() {
        return mStationFace;
    }

    public void setStationFace(int stationFace) {
        mStationFace = stationFace;
    }

    public PointP getStationPosition() {
        return mStationPosition;
    }

    public void setStationPosition(PointP stationPosition) {
        mStationPosition = stationPosition;
    }

    public PointP getStakePosition() {
        return mStakePosition;
    }

    public void setStakePosition(PointP stakePosition) {
        mStakePosition = stakePosition;
    }
}
