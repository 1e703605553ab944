/*
 * Plain mutable holder with one getter and setter per field and no validation. Unset ints and the
 * distance stay 0, and the layer name stays null.
 */
package com.meldara.ffmpeg.entity;

/**
 * How PlayDataManager draws a total-station crosshair: its layer and id, the distance to the target,
 * and the cross's radius, gap, arm length, colour and thickness.
 */
public class TsCrossOptions {
    /** With the id, names the shape in the renderer. */
    private String mLayerName;
    /**
     * Stays 0 unless setID is called.
     */
    private long mID;
    /**
     * Stored as a double with no unit conversion or range check here.
     */
    private double mDistance;
    /** The cross style; sizes and colours go to the renderer as they are. */
    private int mCrossRadius;
    private int mGap;
    private int mLength;
    private int mCrossColor;
    private int mCrossThickness;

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

    public double getDistance() {
        return mDistance;
    }

    public void setDistance(double distance) {
        mDistance = distance;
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
}
