/*
 * Represents a line drawn toward one point, backed by LineToOptions. color and point only change
 * the options. updatePosition also sends the new point to the object manager by ID, and remove
 * clears the line by ID; both run on the caller's thread with no removed flag. layer always
 * returns an empty string.
 */
package com.meldara.osg.entity;

import androidx.annotation.ColorInt;

import com.meldara.osg.bean.PointD;

public class LineTo extends BaseEntity<LineToOptions> {

    public LineTo(LineToOptions lineToOptions) {
        this.mOptions=lineToOptions;
    }

    public void color(@ColorInt int color) {
        mOptions.color(color);
    }

    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    @Override
    public LineToOptions getOptions() {
        return mOptions;
    }

    public PointD getPointDs() {
        return mOptions.getPointD();
    }

    @Override
    public String layer() {
        return "";
    }

    public void point(PointD point) {
        mOptions.point(point);
    }

    @Override
    public void remove() {
        getObjectManager().clearLineTo(getID());
    }

    public void setOptions(LineToOptions options) {
        // getID reads from mOptions, so after this the ID used by remove and updatePosition comes
        // from the new options.
        this.mOptions = options;
    }

    public void updatePosition(PointD point) {
        mOptions.point(point);
        // The point is stored before it is sent, so getPointDs already returns it while the
        // manager updates.
        getObjectManager().updateLineTo(getID(), point);
    }
}
