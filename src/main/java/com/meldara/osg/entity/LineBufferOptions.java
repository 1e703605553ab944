/*
 * Holds a line buffer's points and colours in two lists, each guarded by locking on the list
 * itself, so adds and reads from different threads don't interleave. getPoints and getColors copy
 * into new arrays while holding the lock, so later adds don't change arrays already returned.
 * Nothing here keeps the two lists the same length.
 */
package com.meldara.osg.entity;

import com.meldara.osg.bean.PointD;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LineBufferOptions extends BaseOptions {

    private List<PointD> mList = new ArrayList<>();

    private List<Integer> mColors = new ArrayList<>();

    public LineBufferOptions add(PointD point) {
        synchronized (this.mList) {
            this.mList.add(point);
        }
        return this;
    }

    /**
     * 批量添加Points
     *
     * @param points List[PointD]
     * @return LineBufferOptions
     */
    public LineBufferOptions addAll(Collection<PointD> points) {
        synchronized (this.mList) {
            this.mList.addAll(points);
        }
        return this;
    }

    public LineBufferOptions addColor(int color) {
        synchronized (this.mColors) {
            this.mColors.add(color);
        }
        return this;
    }


    public LineBufferOptions addColors(Collection<Integer> colors) {
        synchronized (this.mColors) {
            this.mColors.addAll(colors);
        }
        return this;
    }


    public int[] getColors() {
        int[] colors;
        synchronized (this.mColors) {
            // Each Integer is unboxed, so a null colour in the list makes this throw a
            // NullPointerException.
            colors = this.mColors.stream().mapToInt(Integer::valueOf).toArray();
        }
        return colors;
    }

    public String getLayerName() {
        return mLayerName;
    }

    public PointD[] getPoints() {
        PointD[] arr;
        synchronized (this.mList) {
            // Passing a zero-length array makes toArray allocate one exactly the size of the list.
            arr = this.mList.toArray(new PointD[0]);
        }
        return arr;
    }
}
