/*
 * A CAD block reference entity: it can be exploded, it reads its insert position from native code,
 * and it says it can be staked.
 */
package com.meldara.osg.entity.cad;

import com.meldara.osg.bean.PointD;

public class CadBlockReference extends CadEntity {
    public CadBlockReference(int cadId, long id) {
        super(cadId, id);
    }

    private native double[] _cadBlockInsertPosition(int cadId, long id);

    /**
     * Turns the native explode tag into a boolean. EXPLODE_SUCCESS and EXPLODE_SUCCESS_RE give
     * true, and EXPLODE_FAIL or any other value gives false.
     */
    @Override
    public boolean explode() {
        int tag = _explodeEntity(mCadId, mId);
        if (tag == EXPLODE_FAIL) {
            return false;
        }
        if (tag == EXPLODE_SUCCESS) {
            return true;
        }
        return tag == EXPLODE_SUCCESS_RE;
    }

    @Override
    public PointD getPosition() {
        // Falls back to the base-class position lookup when the insert-position query returns null
        // or fewer than three values.
        double[] xyz = _cadBlockInsertPosition(mCadId, mId);
        if (xyz != null && xyz.length >= 3) {
            return new PointD(xyz[0], xyz[1], xyz[2]);
        }
        return super.getPosition();
    }

    @Override
    public String getType() {
        return "CadBlockReference";
    }

    @Override
    public boolean isStake() {
        return true;
    }
}
