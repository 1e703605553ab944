/*
 * Wraps a single PointD, held in a public field that the getter also returns.
 */
package com.meldara.osg.entity;

import com.meldara.osg.bean.PointD;

public class LngLat {
    public PointD mPointD;

    public LngLat(PointD pointD) {
        this.mPointD=pointD;
    }

    public PointD getPointD() {
        return mPointD;
    }
}
