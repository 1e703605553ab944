/*
 * A CAD circle entity on top of CadCurve. It reads center, radius, and start and end points from
 * native code using the drawing id and entity id. Each point getter turns a native x, y, z array
 * into a PointD and returns null when the array is null or shorter than three values. The radius
 * is passed through as native code gives it.
 */
package com.meldara.osg.entity.cad;

import androidx.annotation.Nullable;

import com.meldara.osg.bean.PointD;

/*
* Circle*/
public class CadCircle extends CadCurve {
    public CadCircle(int cadId, long id) {
        super(cadId, id);
    }

    private native double[] _center(int cadId, long id);
    private native double[] _endPoint(int cadId, long id);
    private native double _radius(int cadId, long id);
    private native double[] _startPoint(int cadId, long id);



    @Nullable
    public PointD getCenter() {
        double[] xyz = _center(mCadId, mId);
        if (xyz != null && xyz.length >= 3) {
            return new PointD(xyz[0], xyz[1], xyz[2]);
        }
        return null;
    }

    @Nullable
    public PointD getEndPoint() {
        double[] xyz = _endPoint(mCadId, mId);
        if (xyz != null && xyz.length >= 3) {
            return new PointD(xyz[0], xyz[1], xyz[2]);
        }
        return null;
    }

    /**
     * Returned as native code gives it, with no check for failure.
     */
    public double getRadius() {
        return _radius(mCadId, mId);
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
        return "CadCircle";
    }



    @Override
    public boolean isStake() {
        return true;
    }
}
