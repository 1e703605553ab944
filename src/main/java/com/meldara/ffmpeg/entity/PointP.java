/*
 * Adds no state or behaviour; the constructor hands x, y and z straight to PointD.
 */
package com.meldara.ffmpeg.entity;

import com.meldara.osg.bean.PointD;

/**
 * A station or stake position (x, y, z) of an intersection circle: the 3D view SDK's point under the
 * name the player's overlays use.
 */
public class PointP extends PointD {
    public PointP(double x, double y, double z) {
        super(x, y, z);
    }
}
