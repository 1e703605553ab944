/*
 * Wraps one CAD line entity, named by a CAD id and an entity id, and turns the coordinate arrays
 * from native calls for its end points into PointD values.
 */
package com.meldara.osg.entity.cad;

import androidx.annotation.Nullable;

import com.meldara.osg.bean.PointD;

public class CadLine extends CadCurve {
    public CadLine(int cadId, long id) {
        super(cadId, id);
    }

    public String getType() {
        return "CadLine";
    }

    private native double[] _endPoint(int cadId, long id);

    private native double[] _startPoint(int cadId, long id);

    @Nullable
    public PointD getEndPoint() {
        double[] point = this._endPoint(this.mCadId, this.mId);
        // Returns null when the native array is null or holds fewer than three values; values past
        // the third are ignored.
        return null != point && point.length >= 3 ? new PointD(point[0], point[1], point[2]) : null;
    }

    @Nullable
    public PointD getStartPoint() {
        double[] point = this._startPoint(this.mCadId, this.mId);
        return null != point && point.length >= 3 ? new PointD(point[0], point[1], point[2]) : null;
    }

    public boolean isStake() {
        return true;
    }
}
