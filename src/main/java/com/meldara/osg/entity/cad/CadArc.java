/*
 * A CAD arc entity on top of CadCurve. It reads center, radius, start and end angles, and start
 * and end points from native code using the drawing id and entity id. Each point getter turns a
 * native x, y, z array into a PointD and returns null if the array is null or has fewer than three
 * values. Angles and radius are returned as native code gives them.
 */
package com.meldara.osg.entity.cad;

import androidx.annotation.Nullable;

import com.meldara.osg.bean.PointD;

public class CadArc extends CadCurve{
    public CadArc(int cadId, long id) {
        super(cadId, id);
    }

    private native double[] _center(int cadId, long id);
    private native double _endAngle(int cadId, long id);
    private native double[] _endPoint(int cadId, long id);
    private native double _radius(int cadId, long id);
    private native double _startAngle(int cadId, long id);
    private native double[] _startPoint(int cadId, long id);


    /**
     * The first three values are taken as x, y, z, and any extra values are ignored.
     */
    @Nullable
    public PointD getCenter() {
        double[] xyz = _center(mCadId, mId);
        if (xyz != null && xyz.length >= 3) {
            return new PointD(xyz[0], xyz[1], xyz[2]);
        }
        return null;
    }

    public double getEndAngle() {
        return _endAngle(mCadId, mId);
    }

    @Nullable
    public PointD getEndPoint() {
        double[] xyz = _endPoint(mCadId, mId);
        if (xyz != null && xyz.length >= 3) {
            return new PointD(xyz[0], xyz[1], xyz[2]);
        }
        return null;
    }

    public double getRadius() {
        return _radius(mCadId, mId);
    }

    public double getStartAngle() {
        return _startAngle(mCadId, mId);
    }

    @Nullable
    public PointD getStartPoint() {
        double[] xyz = _startPoint(mCadId, mId);
        if (xyz != null && xyz.length >= 3) {
            return new PointD(xyz[0], xyz[1], xyz[2]);
        }
        return null;
    }



    @Override
    public String getType() {
        return "CadArc";
    }

    @Override
    public boolean isStake() {
        return true;
    }
}
